/*
 * Starts the app by fetching the server's settings and then its data, storing both, choosing a
 * default address, filling the drawer and opening home as the root screen, followed by any screen
 * named in a launching notification. Every later screen opens through performAction, which is
 * reached from drawer items and from views whose tags name an action. NavigationManager holds the
 * back stack, and each change to it switches the toolbar between the drawer icon and the back
 * arrow and rebuilds the drawer. Unseen-item counts compare the current row counts with the counts
 * saved in the "updates" preferences when each counted screen was last opened.
 */
package com.norradex.inforino.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.norradex.inforino.core.api.ApiResponse;
import com.norradex.inforino.core.api.ApiService;
import com.norradex.inforino.core.api.dto.ApplicationStyle;
import com.norradex.inforino.core.api.dto.DrawerButton;
import com.norradex.inforino.core.api.dto.Notification;
import com.norradex.inforino.core.api.dto.RoundButton;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.AddressDao;
import com.norradex.inforino.core.database.DaoSession;
import com.norradex.inforino.core.database.DatabaseHelper;
import com.norradex.inforino.core.fragments.TheaterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the settings and data from the server, then hosts every screen in
 * main_content through NavigationManager, with the drawer of the settings' buttons.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the fragment back stack and a public Title. Drawer clicks and onClick set Title just
     * before calling performAction.
     */
    private NavigationManager mNavigationManager;
    private DrawerLayout mDrawerLayout;
    /**
     * Shows the drawer icon on the root screen and the back arrow elsewhere. The switch happens in
     * onBackstackChanged.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Holds only the drawer buttons that pass the address filter in updateDrawer.
     */
    private DrawerListAdapter mDrawerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.setHomeAsUpIndicator(AppCompatResources.getDrawable(this, R.drawable.abc_ic_ab_back_material)); // themed: tinted for the light toolbar
        // Once the drawer indicator is disabled, a tap on the toolbar's navigation icon comes here
        // and acts as Back.
        mDrawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        mDrawerAdapter = new DrawerListAdapter(this, R.layout.drawer_list_item);
        ListView drawerList = findViewById(R.id.drawer_list);
        drawerList.setAdapter(mDrawerAdapter);
        // The listener reads mNavigationManager only when an item is clicked, so it can be set
        // before the manager is created below.
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            DrawerButton button = mDrawerAdapter.getItem(position);
            mDrawerLayout.closeDrawers();
            mNavigationManager.Title = button.getTitle();
            performAction(button.getTarget(), button.getArgument());
        });

        mNavigationManager = new NavigationManager(this, getSupportFragmentManager());
        // Each back stack change refreshes the toolbar icon and the drawer.
        mNavigationManager.setNavigationListener(this::onBackstackChanged);

        // On a fresh start, data comes from the server. After recreation, the fragment manager
        // restores the screens, so only the toolbar and drawer need refreshing.
        if (savedInstanceState == null) {
            load();
        } else {
            onBackstackChanged();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources resolve through the context that LocaleHelper.onAttach returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    // Settings first, then the table rows; home opens once both are stored.
    private void load() {
        final Core core = Core.getInstance();
        // The data request is queued only inside the settings' success callback, so the style and
        // the discount card settings are stored before the rows arrive. A failure of either
        // request goes to onLoadFailed.
        core.getApiService().getApplicationStyle(core.getInforinoAppsId(), 2, "android", core.getUdid()).enqueue(new Callback<ApiResponse<ApplicationStyle>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApplicationStyle>> call, Response<ApiResponse<ApplicationStyle>> response) {
                core.setApplicationStyle(response.body().getPayload(ApplicationStyle.class));
                DiscountCard.getInstance().updateSettings(core.getApplicationStyle().getDiscountCardSettings());
                core.getApiService().getData(core.getInforinoAppsId(), 2, "android", core.getUdid()).enqueue(new Callback<ApiResponse<JsonObject>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<JsonObject>> call, Response<ApiResponse<JsonObject>> response) {
                        // showHome runs as DatabaseHelper's completion callback, after the rows
                        // are written.
                        DatabaseHelper.updateDatabase(response.body().getPayload(JsonObject.class), result -> showHome());
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<JsonObject>> call, Throwable t) {
                        onLoadFailed(t);
                    }
                });
            }

            @Override
            public void onFailure(Call<ApiResponse<ApplicationStyle>> call, Throwable t) {
                onLoadFailed(t);
            }
        });
    }

    /**
     * Logs the error to Crashlytics and offers a retry. The positive button calls load(), so both
     * requests run again from the first.
     */
    private void onLoadFailed(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
        new MaterialDialog.Builder(this)
                .title(R.string.error)
                .content(R.string.error_internet)
                .positiveText("Повторить")
                .onPositive((dialog, which) -> load())
                .show();
    }

    private void showHome() {
        // The server answers can arrive after the activity has started finishing. Returning here
        // keeps them from opening screens on a finishing activity.
        if (isFinishing()) {
            return;
        }
        Core core = Core.getInstance();
        // An address id of 0 means none is chosen, since getAddressId defaults to 0.
        if (core.getAddressId() == 0) {
            // Until the user picks another, the venue's first address is the one served.
            List<Address> addresses = core.getDaoSession().getAddressDao().queryBuilder()
                    .where(AddressDao.Properties.Deleted.eq(false)).orderAsc(AddressDao.Properties.Id).limit(1).list();
            // With no undeleted address, the id stays 0.
            if (!addresses.isEmpty()) {
                core.setAddressId(addresses.get(0).getId());
            }
        }
        // The drawer is built after the address is set, so address-bound buttons are filtered
        // against it.
        updateDrawer();
        // Home opens as the root first, so a notification's landing screen is pushed above it.
        performAction("start");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // Extras that are not a notification end in the catch below, leaving home as the
                // only screen.
                Notification notification = Notification.tryParse(this, extras);
                mNavigationManager.preparePopup(notification.getTitle(), notification.getMessage());
                mNavigationManager.showDelayedPopup(this);
                if (notification.hasLandingAction()) {
                    performAction(notification.getAction(), notification.getArgument());
                }
            } catch (IllegalArgumentException e) {
                // not a notification launch
            }
        }
    }

    /**
     * Rebuilds the drawer on every stack change as well as on recreation.
     */
    private void onBackstackChanged() {
        boolean root = mNavigationManager.isRootFragmentVisible();
        mDrawerToggle.setDrawerIndicatorEnabled(root);
        mDrawerToggle.syncState();
        updateDrawer();
    }

    private void updateDrawer() {
        List<DrawerButton> all = Core.getInstance().getApplicationStyle().getDrawerButtons();
        // A null button list leaves the adapter's current items unchanged.
        if (all == null) {
            return;
        }
        // A button bound to an address is listed only while that address is chosen.
        List<DrawerButton> buttons = new ArrayList<>();
        for (DrawerButton button : all) {
            Long addressId = button.getAddressId();
            // For example, buttons with address id null or 0 are always listed, while a button
            // with id 7 is listed only while address 7 is chosen.
            if (addressId == null || addressId == 0 || addressId.longValue() == Core.getInstance().getAddressId()) {
                buttons.add(button);
            }
        }
        mDrawerAdapter.setObjects(buttons);
    }

    /**
     * "start" opens home as the root, "back" acts as Back, "call" dials args[0]; any other route
     * opens the fragment NavigationManager gives for it. The routes read args[0], so it is null
     * when no argument is given.
     */
    public void performAction(String route, Object... args) {
        // A view or button without a target does nothing.
        if (route == null) {
            return;
        }
        if (args.length == 0) {
            args = new Object[]{null};
        }
        switch (route) {
            case "start":
                mNavigationManager.openAsRoot(TheaterFragment.newInstance());
                return;
            case "back":
                onBackPressed();
                return;
            case "call":
                String number = String.valueOf(args[0]);
                // The prefix is added only when missing: "123" becomes "tel:123", and "tel:123" is
                // kept as is.
                startActivity(IntentUtil.dialIntent(number.startsWith("tel:") ? number : "tel:" + number));
                return;
        }
        // Opening a counted screen stores its current count as seen and refreshes the drawer. For
        // example, with 12 news rows and 9 saved, getUpdates gives 3, and opening service_news
        // saves 12, so it then gives 0.
        UpdateType updateType = updateTypeOf(route);
        if (updateType != null) {
            getSharedPreferences("updates", MODE_PRIVATE).edit().putLong(updateType.name(), countOf(updateType)).apply();
            mDrawerAdapter.refresh();
        }
        // A route NavigationManager does not know gives null, and nothing opens.
        Fragment fragment = mNavigationManager.getFragmentByRoute(route, args);
        if (fragment != null) {
            mNavigationManager.open(fragment);
        }
    }

    @Override
    public void onClick(View v) {
        // A view takes part by carrying three tags: the action, the title and the argument. Views
        // without an action tag are ignored.
        String action = (String) v.getTag(R.id.inforino_action_name);
        if (action != null) {
            mNavigationManager.Title = (String) v.getTag(R.id.inforino_action_title);
            performAction(action, v.getTag(R.id.inforino_action_argument));
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. On the root screen Back leaves the app, and elsewhere it
        // pops a screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (mNavigationManager.isRootFragmentVisible()) {
            finish();
        } else {
            try {
                mNavigationManager.navigateBack(this);
            } catch (IllegalStateException e) {
                // Back from a screen as it resumes (RegisterFragment when logged in) comes while the fragment
                // manager is changing screens, where no pop may run: it runs once that change is done.
                if (getSupportFragmentManager().isStateSaved()) throw e;
                getWindow().getDecorView().post(this::onBackPressed);
            }
        }
    }

    public NavigationManager getNavigationManager() {
        return mNavigationManager;
    }

    public ApiService getApiService() {
        return Core.getInstance().getApiService();
    }

    public List<RoundButton> getRoundButtons() {
        List<RoundButton> all = Core.getInstance().getApplicationStyle().getRoundButtons();
        // Sorts a copy, so the settings' own list keeps its order. A null list gives an empty
        // result.
        List<RoundButton> buttons = all == null ? new ArrayList<>() : new ArrayList<>(all);
        Collections.sort(buttons, new RoundButton.Comparator());
        return buttons;
    }

    public About getAbout() {
        return new About(Core.getInstance().getApplicationStyle().getAboutPhotos());
    }

    /**
     * Items of the type not seen yet: those added since its screen was last opened.
     */
    public int getUpdates(UpdateType type) {
        // Math.max keeps the result at 0 when rows were removed after the last visit: 5 rows with
        // 8 saved gives 0, not -3.
        return (int) Math.max(0, countOf(type) - getSharedPreferences("updates", MODE_PRIVATE).getLong(type.name(), 0));
    }

    /**
     * Only these four routes are counted. Any other route gives null, and opening it saves
     * nothing.
     */
    private static UpdateType updateTypeOf(String route) {
        switch (route) {
            case "inbox":
                return UpdateType.Notifications;
            case "service_news":
                return UpdateType.News;
            case "actions":
                return UpdateType.Offers;
            case "personal_offer":
                return UpdateType.PersonalOffers;
        }
        return null;
    }

    private static long countOf(UpdateType type) {
        DaoSession session = Core.getInstance().getDaoSession();
        switch (type) {
            case Notifications:
                return session.getNotificationDao().count();
            case News:
                return session.getNewsItemDao().count();
            case Offers:
                return session.getOfferDao().count();
            // Personal offers are counted from the in-memory map in Core, not from a DAO.
            default:
                return Core.getInstance().getPersonalOffers().size();
        }
    }

    public void requestCalendarPermission(PermissionRequestCallback callback) {
        // Each of the four request methods goes through BaseActivityPermissionsDispatcher. The
        // matching ...Result method below reports the grant to the callback.
        BaseActivityPermissionsDispatcher.requestCalendarPermissionResultWithPermissionCheck(this, callback);
    }

    public void requestCameraPermission(PermissionRequestCallback callback) {
        BaseActivityPermissionsDispatcher.requestCameraPermissionResultWithPermissionCheck(this, callback);
    }

    public void requestLocationPermission(PermissionRequestCallback callback) {
        BaseActivityPermissionsDispatcher.requestLocationPermissionResultWithPermissionCheck(this, callback);
    }

    public void requestStoragePermission(PermissionRequestCallback callback) {
        BaseActivityPermissionsDispatcher.requestStoragePermissionResultWithPermissionCheck(this, callback);
    }

    void requestCalendarPermissionResult(PermissionRequestCallback callback) {
        callback.onPermissionGranted(PermissionRequestCallback.Permission.Calendar);
    }

    void requestCameraPermissionResult(PermissionRequestCallback callback) {
        callback.onPermissionGranted(PermissionRequestCallback.Permission.Camera);
    }

    void requestLocationPermissionResult(PermissionRequestCallback callback) {
        callback.onPermissionGranted(PermissionRequestCallback.Permission.Location);
    }

    void requestStoragePermissionResult(PermissionRequestCallback callback) {
        callback.onPermissionGranted(PermissionRequestCallback.Permission.Storage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are handed to the dispatcher after the platform handling in super.
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The app's about photos, a comma-separated list in the settings.
     */
    public static class About {
        /**
         * The raw comma-separated string from the settings.
         */
        private final String mPhotos;

        About(String photos) {
            mPhotos = photos;
        }

        public List<String> getPhotoUrls() {
            // An empty or null string gives an empty list. Otherwise "a,b" gives ["a", "b"] as a
            // fixed-size list.
            return TextUtils.isEmpty(mPhotos) ? new ArrayList<>() : Arrays.asList(mPhotos.split(","));
        }
    }
}
