/*
 * Hosts one fragment, chosen by using the intent action as a NavigationManager2 route, under a
 * toolbar with a close button. It also reads optional TITLE, ARG and CONFIRM_EXIT extras. When
 * CONFIRM_EXIT is true, both the close button and back open a yes/no dialog instead of leaving at
 * once. Leaving through the close button or a confirmed dialog sets RESULT_CANCELED before
 * finishing.
 */
package com.norradex.inforino.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ModalActivity extends AppCompatActivity implements View.OnClickListener, MaterialDialog.SingleButtonCallback
{
    private Toolbar mActionBar;
    private TextView mTitleView;
    private NavigationManager2 mNavigationManager;
    private Boolean mShouldConfirmExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modal);

        mActionBar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBar);

        mActionBar.findViewById(R.id.button_close).setOnClickListener(this);
        mTitleView = mActionBar.findViewById(R.id.toolbar_title);

        mNavigationManager = new NavigationManager2(this, R.id.fragment_container);

        String route = getIntent().getAction();
        String title = getIntent().getStringExtra("TITLE");
        mShouldConfirmExit = getIntent().getBooleanExtra("CONFIRM_EXIT", false);
        // An explicit TITLE takes precedence. The website route falls back to a default string,
        // and any other route leaves the toolbar title as it is.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        } else if ("website".equals(route)) {
            mTitleView.setText(R.string.website_title);
        }

        mTitleView.setTextColor(Color.BLACK);
        String arg = getIntent().getStringExtra("ARG");
        // A missing or empty action selects the "filters" route. ARG is passed as the only route
        // parameter, which the website route uses as its String argument.
        mNavigationManager.setRootFragment(TextUtils.isEmpty(route) ? "filters" : route, arg);
    }

    @Override
    public void onClick(View v) {
        if (mShouldConfirmExit) {
            createConfirmationDialog();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mShouldConfirmExit) {
            createConfirmationDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void createConfirmationDialog() {
        // onAny sends every button press to onClick(dialog, which); only the positive answer
        // closes the screen, and the negative one just dismisses the dialog.
        new MaterialDialog.Builder(this).content(R.string.should_close).negativeText(R.string.no).positiveText(R.string.yes).onAny(this).show();
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped by LocaleHelper before attaching, so resources resolve in the
        // locale that LocaleHelper chooses.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
