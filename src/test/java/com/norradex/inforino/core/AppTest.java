package com.norradex.inforino.core;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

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

    /** Changes settings as the server would send them, e.g. style("{carousel_source: 'news'}"). */
    protected static void style(String json) {
        Gson gson = Core.getInstance().getGson();
        JsonObject style = gson.toJsonTree(Core.getInstance().getApplicationStyle()).getAsJsonObject();
        JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> style.add(e.getKey(), e.getValue()));
        Core.getInstance().setApplicationStyle(gson.fromJson(style, ApplicationStyle.class));
    }
}
