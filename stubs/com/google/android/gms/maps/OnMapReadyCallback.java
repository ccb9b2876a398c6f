// Stands in for Google Maps' OnMapReadyCallback (Maps needs Google's services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
