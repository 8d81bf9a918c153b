/*
 * Clickable span over a profile reference that opens billing when the signed-in user taps their
 * own entry, and draws its text red.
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
import com.eltelor.presentation.home.HomeActivity;

public final class TopicClickableSpan extends ClickableSpan {

    public final Context context;
    public final UserProfile topic;

    public TopicClickableSpan(HomeActivity context, UserProfile u) {
        this.topic = u;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        User currentUser = User.getCurrentUser(context);
        Logger2.log("clickableSpan: " + topic.id);
        // Navigation needs an Activity context and a matching id; with no signed-in user, or with
        // another profile, the click only logs.
        if (context instanceof Activity) {
            if (currentUser != null && currentUser.userId == topic.id) {
                Navigator.startActivity((Activity) context, BillingActivity.class);
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Super applies the link color and underline, then the color is replaced with red while
        // the underline stays.
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
    }
}
