// Stands in for Google Places' AutocompleteActivityMode (not served in a registry).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    OVERLAY
}
