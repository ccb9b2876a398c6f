// Stands in for Google Maps' GoogleMap (Maps needs Google's services): keeps camera, listeners and polygons, draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<PolygonOptions> mPolygons = new ArrayList<>();
    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private OnCameraIdleListener mOnCameraIdleListener;
    private OnCameraMoveListener mOnCameraMoveListener;

    GoogleMap() { }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mOnCameraMoveListener = listener;
    }

    // The camera jumps to the update; the move and idle callbacks follow on the main thread, as after an animation.
    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
        mHandler.post(() -> {
            if (mOnCameraMoveListener != null) mOnCameraMoveListener.onCameraMove();
            if (mOnCameraIdleListener != null) mOnCameraIdleListener.onCameraIdle();
        });
    }

    public void addPolygon(PolygonOptions options) {
        mPolygons.add(options);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }
}
