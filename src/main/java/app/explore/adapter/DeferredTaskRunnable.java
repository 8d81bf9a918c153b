/*
 * Defers one of two jobs behind Runnable. The constructor stores an int code and three objects,
 * and run() casts them to the types the chosen job expects.
 */
package app.explore.adapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.widget.ImageView;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.firebase.auth.PhoneAuthProvider;

import app.model.User;

import java.io.Serializable;

/**
 * Runs one of two deferred tasks, chosen by {@link #taskType}: loading a user's picture
 * into a view, or resending a phone verification code.
 */
public final class DeferredTaskRunnable implements Runnable {
    /**
     * Receives the constructor's third argument, not its second.
     */
    public final Object owner;
    public final int taskType;
    public final Serializable payload;
    public final Object extra;

    @Override // java.lang.Runnable
    public final void run() {
        // Code 0 loads a picture, and every other code resends the verification code.
        switch (this.taskType) {
            case 0:
                ExploreAdapter.UsersToFollowListViewHolder holder = (ExploreAdapter.UsersToFollowListViewHolder) this.owner;
                User user = (User) this.payload;
                // The target view comes from extra, and the image URL comes from the user's photo
                // field.
                ImageView ivUser = (ImageView) this.extra;
                ((RequestBuilder) ((RequestBuilder) Glide.with(holder.context).load(user.photo).centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder)).into(ivUser);
                return;
            default:
                SignUpPhoneVerificationActivity signUpPhoneVerificationActivity = (SignUpPhoneVerificationActivity) this.owner;
                String str = (String) this.payload;
                PhoneAuthProvider.ForceResendingToken forceResendingToken = (PhoneAuthProvider.ForceResendingToken) this.extra;
                int noFlag = SignUpPhoneVerificationActivity.NO_FLAG;
                // Passes the stored phone string and resend token to the activity's resendCode.
                signUpPhoneVerificationActivity.resendCode(str, forceResendingToken);
                return;
        }
    }

    public DeferredTaskRunnable(int i, Serializable serializable, Object obj, Object obj2) {
        // Argument order differs from field order: (code, payload, owner, extra) maps to taskType,
        // payload, owner and extra.
        this.taskType = i;
        this.owner = obj;
        this.payload = serializable;
        this.extra = obj2;
    }
}
