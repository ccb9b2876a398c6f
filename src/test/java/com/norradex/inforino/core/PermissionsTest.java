/*
 * Robolectric tests of runtime permission requests: the address pickup map asking for location and
 * following the first fix once granted, and grouped requests that report to a callback. home()
 * launches the app before each test and keeps the application's shadow in mApp. A permission is
 * granted in two steps: grantPermissions on that shadow, so later checkSelfPermission calls agree,
 * then answer(...) on the pending request. mCalls records every callback in order, so each test
 * compares it as a whole list.
 */
package com.norradex.inforino.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsTest extends AppTest {
    /**
     * Callback results in arrival order; a list, not a set, so a duplicate or late callback
     * changes the size the tests check.
     */
    private final List<String> mCalls = new ArrayList<>();
    /**
     * Each entry is the verb plus the permission's string form, giving entries like "granted
     * Calendar".
     */
    private final PermissionRequestCallback mCallback = new PermissionRequestCallback() {
        @Override
        public void onPermissionGranted(Permission permission) {
            mCalls.add("granted " + permission);
        }

        @Override
        public void onPermissionDenied(Permission permission) {
            mCalls.add("denied " + permission);
        }
    };
    private ShadowApplication mApp;

    @Before
    public void home() throws Exception {
        launch(null);
        // The application's shadow is what grantPermissions acts on; the activity's shadow only
        // holds the requests.
        mApp = shadowOf(Core.getInstance());
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current elapsed realtime, so the fix has an age of zero when it is
        // delivered.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** Taps "my location" on the map and returns the latitude where the camera came to rest. */
    private double myLocation(View map) {
        map.findViewById(R.id.button_my_location).performClick();
        // Camera moves are posted to the main looper, so it must run before PrevPoint holds the
        // new position.
        shadowOf(Looper.getMainLooper()).idle();
        return Core.getInstance().PrevPoint.latitude;
    }

    @Test
    public void pickupMapAsksForLocationAndFollowsItOnceGranted() throws Exception {
        LocationManager location = (LocationManager) Core.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(53.18, 50.15)); // the device's own
        View map = open("address_pickup_map").getView();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Both location permissions go out in one request, coarse first; comparing lists also
        // checks that order.
        assertEquals(List.of(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        answer(asked, PERMISSION_DENIED, PERMISSION_DENIED);
        // Polls until the map has set its first camera point, which serves as the baseline for the
        // denied case.
        TestServer.waitFor(() -> Core.getInstance().PrevPoint != null);
        double start = Core.getInstance().PrevPoint.latitude; // over Moscow
        // A tolerance of zero demands the exact same latitude, so any camera move fails the check.
        assertEquals(start, myLocation(map), 0); // denied: "my location" does nothing
        // With both permissions denied, no listener is registered for location updates.
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        map = open("address_pickup_map").getView(); // asked again, granted: the first fix moves the camera
        // Granted on the shadow before the answer, so the map's own permission check agrees with
        // the result it receives.
        mApp.grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        answer(shadowOf(activity).getLastRequestedPermission(), PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        shadowOf(location).simulateLocation(fix(53.19, 50.12));
        // Exact double equality holds because the camera takes the very value set on the fix.
        TestServer.waitFor(() -> Core.getInstance().PrevPoint.latitude == 53.19);
        // Runs main-looper tasks due within five seconds before the second fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(location).simulateLocation(fix(53.21, 50.2)); // a later fix leaves the camera to the user
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(53.19, Core.getInstance().PrevPoint.latitude, 0);
        // Tapping "my location" still moves to the newest fix, 53.21, even though that fix did not
        // move the camera by itself.
        assertEquals(53.21, myLocation(map), 0);
    }

    @Test
    public void groupsGrantAtOnceAfterAskingOrNotAtAllWhenDenied() {
        // Both calendar permissions are already held, so the callback fires at once and no request
        // is made.
        mApp.grantPermissions(READ_CALENDAR, WRITE_CALENDAR);
        activity.requestCalendarPermission(mCallback);
        assertEquals(List.of("granted Calendar"), mCalls);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // part of a group held: the whole group is asked for; a denial calls nothing back and ends the request
        mApp.grantPermissions(CAMERA);
        activity.requestCameraPermission(mCallback);
        PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
        // CAMERA is already held, yet the request lists storage too, because its group is asked
        // for as a whole.
        assertEquals(List.of(CAMERA, WRITE_EXTERNAL_STORAGE), List.of(camera.requestedPermissions));
        answer(camera, PERMISSION_GRANTED, PERMISSION_DENIED);
        answer(camera, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // The partial denial called nothing back, and the repeated answer to the ended request
        // added nothing, so only the calendar entry remains.
        assertEquals(1, mCalls.size());
        // an answer reaches only the group of its request code
        activity.requestStoragePermission(mCallback);
        PermissionsRequest storage = shadowOf(activity).getLastRequestedPermission();
        // The camera request's answer arrives while the storage request is pending; its request
        // code does not match, so nothing is called.
        answer(camera, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals(1, mCalls.size());
        // The storage request holds a single permission, so one result completes it.
        answer(storage, PERMISSION_GRANTED);
        assertEquals(List.of("granted Calendar", "granted Storage"), mCalls);
    }
}
