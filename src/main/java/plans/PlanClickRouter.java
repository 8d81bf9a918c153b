/*
 * Serves two unrelated clicks from one class, chosen by kind. Kind 1 hands the payload Post to the
 * target EmbeddedPostHolder's onPostClick, and kind 0 calls the action callback of the target
 * feature row's adapter. Target and payload are stored as Object and cast only in onClick. Kinds
 * other than 0 and 1 do nothing.
 */
package plans;

import android.view.View;

import app.feed2.EmbeddedPostHolder;

import app.model2.Post;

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
        // Kinds 0 and 1 only (the default of another app version is ProfileUserActionClickListener). A
        // mismatched pair fails with ClassCastException on click, not at construction.
        switch (this.kind) {
            case 1: {
                final EmbeddedPostHolder postHolder = (EmbeddedPostHolder)this.target;
                final Post post = (Post)this.payload;
                postHolder.onPostClick.accept(post);
                return;
            }
            case 0: {
                final PlanCardFeatureAdapter.CardFeatureHolder cardFeatureHolder = (PlanCardFeatureAdapter.CardFeatureHolder)this.target;
                cardFeatureHolder.adapter.listener.onAction();
                return;
            }
        }
    }
}
