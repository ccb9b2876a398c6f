/*
 * Shows one input field and a confirm button; a non-empty code ends the screen and returns the
 * code to the caller.
 */
package com.norradex.inforino.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for the code sent by SMS. Finishes with RESULT_FIRST_USER and the code in
 * ARG_CONFIRM_CODE; Back cancels.
 */
public class SmsConfirmationActivity extends AppCompatActivity {
    public static final String ARG_CONFIRM_CODE = "ARG_CONFIRM_CODE";
    private static final String ARG_PHONE_HASH = "ARG_PHONE_HASH";

    /**
     * Builds the launching intent, with the phone hash as an extra.
     */
    public static Intent intent(Context context, String phoneHash) {
        return new Intent(context, SmsConfirmationActivity.class).putExtra(ARG_PHONE_HASH, phoneHash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_confirmation);

        final EditText codeField = findViewById(R.id.sms_code);
        findViewById(R.id.sms_confirm).setOnClickListener(v -> {
            // Surrounding spaces are removed, so " 1234 " returns "1234".
            String code = codeField.getText().toString().trim();
            // An empty or blank code shows an error on the field and keeps the screen open.
            if (TextUtils.isEmpty(code)) {
                codeField.setError("Введите код из SMS");
                return;
            }
            // RESULT_FIRST_USER, not RESULT_OK, marks success, so the caller has to check for that
            // result code.
            setResult(RESULT_FIRST_USER, new Intent().putExtra(ARG_CONFIRM_CODE, code));
            finish();
        });
    }
}
