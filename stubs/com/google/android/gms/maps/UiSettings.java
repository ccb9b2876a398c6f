// Stands in for Google Maps' UiSettings (Maps needs Google's services); nothing is drawn, so the setting is not kept.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
