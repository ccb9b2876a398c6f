// Stands in for material-dialogs 0.9's DialogAction (its support-library dependencies are not served).
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
