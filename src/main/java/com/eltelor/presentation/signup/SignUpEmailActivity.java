/*
 * Shows the email sign-up screen with its bottom sheet fully expanded, and hands the continue and
 * back clicks to handler objects built with this activity.
 */
package com.eltelor.presentation.signup;

import android.os.Bundle;
import android.view.View;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.BaseActivity;

import app.comment2.ClickHandler;
import app.comment2.MultiClickListener;

public class SignUpEmailActivity extends BaseActivity{

    public TextInputLayout emailLayout;
    public View continueButton;
    public View backButton;
    public View bottomSheet;

    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_email_sign_up);
        // The layout must be set first, because every findViewById below looks up views inside it.
        this.emailLayout = (TextInputLayout)this.findViewById(R.id.edtLayoutEmail);
        this.continueButton = this.findViewById(R.id.viewContinue);
        this.backButton = this.findViewById(R.id.viewBack);
        this.bottomSheet = this.findViewById(R.id.standardBottomSheet);
        // The sheet is opened to its expanded state as soon as the screen is created.
        BottomSheetBehavior.from(this.bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        this.continueButton.setOnClickListener(new ClickHandler(13, this));
        this.backButton.setOnClickListener(new MultiClickListener(11, this));
    }
}
