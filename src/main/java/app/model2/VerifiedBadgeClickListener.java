/*
 * Click listener for the ImageView badge from showVerifiedBadge; it opens billing only when the
 * signed-in user owns the badge.
 */
package app.model2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import logging.Logger2;
import app.navigation.Navigator;
import com.eltelor.presentation.billing.BillingActivity;

public final class VerifiedBadgeClickListener implements View.OnClickListener {
    public final User user;
    public final Context context;

    public VerifiedBadgeClickListener(Context context, User user) {
        this.user = user;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        User currentUser = User.getCurrentUser(context);
        Logger2.log("displayVerification: " + currentUser);
        // All three checks share one condition that short-circuits, so a null current user never
        // reaches the id comparison.
        if (context instanceof Activity && currentUser != null && currentUser.userId == user.userId) {
            Navigator.startActivity((Activity) context, BillingActivity.class);
        }
    }
}
