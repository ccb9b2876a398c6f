/*
 * Gates four BaseActivity actions (calendar, camera, location and storage) behind Android runtime
 * permissions. Each ...WithPermissionCheck method runs the matching BaseActivity method at once
 * when every permission in its array is already held. Otherwise it parks a request object in a
 * static slot and asks the system, keyed by a request code. The activity must forward the result
 * to onRequestPermissionsResult, which runs the parked request only if every permission was
 * granted, then clears the slot. Request objects hold the activity weakly and the callback
 * strongly, and pass the callback on when they run.
 */
package com.norradex.inforino.core;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
    /**
     * Request codes 0 to 3 must stay distinct, since onRequestPermissionsResult tells the four
     * flows apart by code alone; each code pairs with the permission array declared after it.
     */
    private static final int REQUEST_REQUESTCALENDARPERMISSIONRESULT = 0;

    private static final String[] PERMISSION_REQUESTCALENDARPERMISSIONRESULT = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    private static final int REQUEST_REQUESTCAMERAPERMISSIONRESULT = 1;

    /**
     * Camera needs both entries: hasSelfPermissions and the grant check both require every listed
     * permission, so denying storage alone also blocks the camera action.
     */
    private static final String[] PERMISSION_REQUESTCAMERAPERMISSIONRESULT = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_REQUESTLOCATIONPERMISSIONRESULT = 2;

    private static final String[] PERMISSION_REQUESTLOCATIONPERMISSIONRESULT = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private static final int REQUEST_REQUESTSTORAGEPERMISSIONRESULT = 3;

    private static final String[] PERMISSION_REQUESTSTORAGEPERMISSIONRESULT = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * One pending slot per kind, shared by all BaseActivity instances; a second request of the
     * same kind before the result arrives overwrites the first, and the first callback is then
     * never passed on.
     */
    private static GrantableRequest PENDING_REQUESTCALENDARPERMISSIONRESULT;

    private static GrantableRequest PENDING_REQUESTCAMERAPERMISSIONRESULT;

    private static GrantableRequest PENDING_REQUESTLOCATIONPERMISSIONRESULT;

    private static GrantableRequest PENDING_REQUESTSTORAGEPERMISSIONRESULT;

    private BaseActivityPermissionsDispatcher() {
    }

    /**
     * Example: with CAMERA and WRITE_EXTERNAL_STORAGE both held, requestCameraPermissionResult
     * runs synchronously and no dialog appears; if either is missing, this returns at once and the
     * action waits for onRequestPermissionsResult with code 1.
     */
    static void requestCameraPermissionResultWithPermissionCheck(BaseActivity target, PermissionRequestCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSIONRESULT)) {
            target.requestCameraPermissionResult(callback);
        } else {
            // The slot is filled before requestPermissions so that the result, which arrives later
            // on the activity, finds the request to run.
            PENDING_REQUESTCAMERAPERMISSIONRESULT = new BaseActivityRequestCameraPermissionResultPermissionRequest(target, callback);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSIONRESULT, REQUEST_REQUESTCAMERAPERMISSIONRESULT);
        }
    }

    /**
     * Same flow as the camera check, using the location array and code 2.
     */
    static void requestLocationPermissionResultWithPermissionCheck(BaseActivity target, PermissionRequestCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSIONRESULT)) {
            target.requestLocationPermissionResult(callback);
        } else {
            PENDING_REQUESTLOCATIONPERMISSIONRESULT = new BaseActivityRequestLocationPermissionResultPermissionRequest(target, callback);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSIONRESULT, REQUEST_REQUESTLOCATIONPERMISSIONRESULT);
        }
    }

    /**
     * Same flow, using the single storage permission and code 3.
     */
    static void requestStoragePermissionResultWithPermissionCheck(BaseActivity target, PermissionRequestCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSIONRESULT)) {
            target.requestStoragePermissionResult(callback);
        } else {
            PENDING_REQUESTSTORAGEPERMISSIONRESULT = new BaseActivityRequestStoragePermissionResultPermissionRequest(target, callback);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSIONRESULT, REQUEST_REQUESTSTORAGEPERMISSIONRESULT);
        }
    }

    /**
     * Same flow, using the calendar array and code 0.
     */
    static void requestCalendarPermissionResultWithPermissionCheck(BaseActivity target, PermissionRequestCallback callback) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCALENDARPERMISSIONRESULT)) {
            target.requestCalendarPermissionResult(callback);
        } else {
            PENDING_REQUESTCALENDARPERMISSIONRESULT = new BaseActivityRequestCalendarPermissionResultPermissionRequest(target, callback);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCALENDARPERMISSIONRESULT, REQUEST_REQUESTCALENDARPERMISSIONRESULT);
        }
    }

    /**
     * Must be called from the activity's permission-result handler with the system's grant array;
     * codes other than 0 to 3 fall to default and are ignored, so other permission flows can share
     * that handler.
     */
    static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCALENDARPERMISSIONRESULT:
                // Example: code 1 with grantResults {GRANTED, DENIED} fails verification, so the
                // camera action is skipped, but the slot is still cleared below.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTCALENDARPERMISSIONRESULT != null) {
                        PENDING_REQUESTCALENDARPERMISSIONRESULT.grant();
                    }
                }
                // Cleared on both outcomes, so a denial drops the callback without calling it, and
                // a repeated result for the same code does nothing.
                PENDING_REQUESTCALENDARPERMISSIONRESULT = null;
                break;
            case REQUEST_REQUESTCAMERAPERMISSIONRESULT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTCAMERAPERMISSIONRESULT != null) {
                        PENDING_REQUESTCAMERAPERMISSIONRESULT.grant();
                    }
                }
                PENDING_REQUESTCAMERAPERMISSIONRESULT = null;
                break;
            case REQUEST_REQUESTLOCATIONPERMISSIONRESULT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTLOCATIONPERMISSIONRESULT != null) {
                        PENDING_REQUESTLOCATIONPERMISSIONRESULT.grant();
                    }
                }
                PENDING_REQUESTLOCATIONPERMISSIONRESULT = null;
                break;
            case REQUEST_REQUESTSTORAGEPERMISSIONRESULT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTSTORAGEPERMISSIONRESULT != null) {
                        PENDING_REQUESTSTORAGEPERMISSIONRESULT.grant();
                    }
                }
                PENDING_REQUESTSTORAGEPERMISSIONRESULT = null;
                break;
            default:
                break;
        }
    }

    /**
     * Captured when permission is missing; grant() replays the calendar action once the user
     * accepts.
     */
    private static final class BaseActivityRequestCalendarPermissionResultPermissionRequest implements GrantableRequest {
        private final PermissionRequestCallback callback;

        /**
         * Weak so the static slot does not keep a finished activity alive; if the activity has
         * been collected, grant() and proceed() return without acting.
         */
        private final WeakReference<BaseActivity> weakTarget;

        private BaseActivityRequestCalendarPermissionResultPermissionRequest(BaseActivity target, PermissionRequestCallback callback) {
            this.weakTarget = new WeakReference<>(target);
            this.callback = callback;
        }

        /**
         * Re-issues the same system request with the same code, so its result comes back through
         * onRequestPermissionsResult; nothing in this class calls it.
         */
        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCALENDARPERMISSIONRESULT, REQUEST_REQUESTCALENDARPERMISSIONRESULT);
        }

        /**
         * Called only from onRequestPermissionsResult after verification; passes the stored
         * callback to the activity method.
         */
        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.requestCalendarPermissionResult(callback);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Same shape as the calendar request, bound to the storage array, code 3 and
     * requestStoragePermissionResult.
     */
    private static final class BaseActivityRequestStoragePermissionResultPermissionRequest implements GrantableRequest {
        private final PermissionRequestCallback callback;

        private final WeakReference<BaseActivity> weakTarget;

        private BaseActivityRequestStoragePermissionResultPermissionRequest(BaseActivity target, PermissionRequestCallback callback) {
            this.weakTarget = new WeakReference<>(target);
            this.callback = callback;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSIONRESULT, REQUEST_REQUESTSTORAGEPERMISSIONRESULT);
        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.requestStoragePermissionResult(callback);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Same shape, bound to the location array, code 2 and requestLocationPermissionResult.
     */
    private static final class BaseActivityRequestLocationPermissionResultPermissionRequest implements GrantableRequest {
        private final PermissionRequestCallback callback;

        private final WeakReference<BaseActivity> weakTarget;

        private BaseActivityRequestLocationPermissionResultPermissionRequest(BaseActivity target, PermissionRequestCallback callback) {
            this.weakTarget = new WeakReference<>(target);
            this.callback = callback;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSIONRESULT, REQUEST_REQUESTLOCATIONPERMISSIONRESULT);
        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.requestLocationPermissionResult(callback);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Same shape, bound to the camera array, code 1 and requestCameraPermissionResult.
     */
    private static final class BaseActivityRequestCameraPermissionResultPermissionRequest implements GrantableRequest {
        private final PermissionRequestCallback callback;

        private final WeakReference<BaseActivity> weakTarget;

        private BaseActivityRequestCameraPermissionResultPermissionRequest(BaseActivity target, PermissionRequestCallback callback) {
            this.weakTarget = new WeakReference<>(target);
            this.callback = callback;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSIONRESULT, REQUEST_REQUESTCAMERAPERMISSIONRESULT);
        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.requestCameraPermissionResult(callback);
        }

        @Override
        public void cancel() {
        }
    }
}
