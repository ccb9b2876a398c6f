package com.norradex.inforino.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsTest extends AppTest {
    private final List<String> mCalls = new ArrayList<>();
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
        mApp = shadowOf(Core.getInstance());
    }

    // The user's answer, delivered as the system does (it also ends the request in progress).
    private void answer(PermissionsRequest request, int... results) {
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void pickupMapAsksForLocationAndFollowsItOnceGranted() throws Exception {
        open("address_pickup_map");
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        LocationManager location = (LocationManager) Core.getInstance().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
        mApp.grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        answer(asked, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void groupsGrantAtOnceAfterAskingOrNotAtAllWhenDenied() {
        mApp.grantPermissions(READ_CALENDAR, WRITE_CALENDAR);
        activity.requestCalendarPermission(mCallback);
        assertEquals(List.of("granted Calendar"), mCalls);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // part of a group held: the whole group is asked for; a denial calls nothing back and ends the request
        mApp.grantPermissions(CAMERA);
        activity.requestCameraPermission(mCallback);
        PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(CAMERA, WRITE_EXTERNAL_STORAGE), List.of(camera.requestedPermissions));
        answer(camera, PERMISSION_GRANTED, PERMISSION_DENIED);
        answer(camera, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals(1, mCalls.size());
        // an answer reaches only the group of its request code
        activity.requestStoragePermission(mCallback);
        PermissionsRequest storage = shadowOf(activity).getLastRequestedPermission();
        answer(camera, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals(1, mCalls.size());
        answer(storage, PERMISSION_GRANTED);
        assertEquals(List.of("granted Calendar", "granted Storage"), mCalls);
    }
}
