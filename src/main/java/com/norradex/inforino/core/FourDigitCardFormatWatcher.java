package com.norradex.inforino.core;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups what is typed by four with spaces: "12345678" becomes "1234 5678".
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String chars = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            if (i > 0 && i % 4 == 0) formatted.append(' ');
            formatted.append(chars.charAt(i));
        }
        // The replace calls this again, which then finds nothing to change.
        if (!formatted.toString().equals(s.toString())) s.replace(0, s.length(), formatted);
    }
}
