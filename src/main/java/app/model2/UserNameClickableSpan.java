/*
 * Clickable span tied to a User that opens billing when the signed-in user taps their own name
 * badge, and renders red.
 */
package app.model2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import logging.Logger2;
import app.navigation.Navigator;
import com.eltelor.presentation.billing.BillingActivity;

public final class UserNameClickableSpan extends ClickableSpan {

    public final Context context;
    public final User user;

    public UserNameClickableSpan(Context context, User u) {
        this.user = u;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {

        User currentUser = User.getCurrentUser(context);
        // Logs the signed-in user through User.toString, which masks the private key.
        Logger2.log("clickableSpan: +" + currentUser);

        if (context instanceof Activity) {
            // Owners are matched by userId alone; a null current user or a non-Activity context
            // leaves the tap with no effect beyond the log.
            if (currentUser != null && currentUser.userId == user.userId) {
                Navigator.startActivity((Activity) context, BillingActivity.class);
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
    }
}
