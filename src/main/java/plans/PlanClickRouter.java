package plans;

import android.view.View;

import androidx.emoji2.text.m_2;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.feed2.EmbeddedPostHolder;

import app.model2.Post;
import model.UserProfile;

/**
 * One listener class serves several screens. kind decides how target and payload are cast, so each
 * caller must pass a target and payload that match the kind it chooses.
 */
public final class PlanClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PlanClickRouter(final Object target, final int length, final Object payload) {
        this.kind = length;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(final View view) {
        // Any kind other than 0 or 1 falls to default and casts target to ProfileUserActivity. A
        // mismatched pair fails with ClassCastException on click, not at construction.
        switch (this.kind) {
            default: {
                final ProfileUserActivity activity = (ProfileUserActivity)this.target;
                final UserProfile profile = (UserProfile)this.payload;
                activity.new UserActionTask(profile, 3, new m_2(1, activity)).execute(new Void[0]);
                return;
            }
            case 1: {
                final EmbeddedPostHolder postHolder = (EmbeddedPostHolder)this.target;
                final Post post = (Post)this.payload;
                postHolder.onPostClick.accept(post);
                return;
            }
            // The payload is not read here; the card's listener already holds the plan to open.
            case 0: {
                final PlanCardFeatureAdapter.CardFeatureHolder cardFeatureHolder = (PlanCardFeatureAdapter.CardFeatureHolder)this.target;
                cardFeatureHolder.adapter.listener.onAction();
                return;
            }
        }
    }
}
