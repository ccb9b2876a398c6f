package com.norradex.inforino.core;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norradex.inforino.core.api.dto.ApplicationStyle;
import com.norradex.inforino.core.database.MenuItem;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests that run the app as it starts: the back-end stand-in on 127.0.0.1, BaseActivity from its launch intent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<BaseActivity> controller;
    protected BaseActivity activity;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        Cart.getInstance().clear(); // the cart is a singleton: each test starts with an empty one
    }

    /** Launches the app as Android would and waits until home is shown. */
    protected BaseActivity launch(Intent extras) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extras != null) intent.putExtras(extras);
        controller = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        activity = controller.get();
        TestServer.waitFor(() -> shown() != null && shown().getView() != null);
        return activity;
    }

    /** The fragment in main_content. */
    protected Fragment shown() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Opens a route as a tap would and returns the fragment it shows. */
    protected Fragment open(String route, Object... args) throws Exception {
        activity.performAction(route, args);
        TestServer.waitFor(() -> shown() != null && shown().getView() != null);
        return shown();
    }

    /** The values of a fragment's arguments. */
    protected static List<Object> args(Fragment fragment) {
        List<Object> out = new ArrayList<>();
        for (String key : fragment.getArguments().keySet()) out.add(fragment.getArguments().get(key));
        return out;
    }

    /** The user's answer to a permission request, delivered as the system does (it also ends the request in progress). */
    protected void answer(PermissionsRequest request, int... results) {
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    /** Every visible text under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The laid-out row of a list that has this title. */
    protected static View row(RecyclerView list, int titleId, String title) throws Exception {
        View[] found = new View[1];
        TestServer.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(titleId);
                if (title.equals(text.getText().toString())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Texts of a list's rows, once all are laid out. */
    protected static List<String> rows(RecyclerView recycler) throws Exception {
        TestServer.waitFor(() -> !recycler.isLayoutRequested() && recycler.getChildCount() == recycler.getAdapter().getItemCount());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) out.addAll(texts(recycler.getChildAt(i)));
        return out;
    }

    /** Taps a view; fails when nothing handles it (a checkbox toggles without a listener). */
    protected static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertTrue(view.performClick() || view instanceof Checkable);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static MenuItem item(long id) {
        return Core.getInstance().getDaoSession().getMenuItemDao().load(id);
    }

    /** Midnight of today plus days. */
    protected static Date day(int days) {
        Calendar c = Utils.getNormalizedMidnightCalendar();
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }

    protected static void language(String language) {
        PreferenceManager.getDefaultSharedPreferences(Core.getInstance()).edit().putString("language", language).commit();
    }

    /** Changes settings as the server would send them, e.g. style("{carousel_source: 'news'}"). */
    protected static void style(String json) {
        Gson gson = Core.getInstance().getGson();
        JsonObject style = gson.toJsonTree(Core.getInstance().getApplicationStyle()).getAsJsonObject();
        JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> style.add(e.getKey(), e.getValue()));
        Core.getInstance().setApplicationStyle(gson.fromJson(style, ApplicationStyle.class));
    }
}
