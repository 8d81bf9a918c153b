package app.dialog2;

import android.view.View;

import com.eltelor.presentation.topic.TopicAdapter;

import app.feed5.DispatchRunnable;
import app.navigation.SignOutHelper;

/**
 * Runs the topic detail row's action once the user is signed in. The default of the merged
 * OptionClickListener: a listener of another app version (its TopicAdapter has the
 * TopicDetailViewHolder, and its feed the DispatchRunnable, that this checkout lacks); no code in
 * the checkout constructs that kind, so it stands here, out of the build.
 */
public final class TopicDetailSignedInClickListener implements View.OnClickListener {
    public final Object host;

    @Override
    public final void onClick(View view) {
        // DispatchRunnable runs only through runIfSignedIn, which gets the owner's
        // activity and fragment manager.
        SignOutHelper.runIfSignedIn(((TopicAdapter.TopicDetailViewHolder) this.host).owner.activity,
                ((TopicAdapter.TopicDetailViewHolder) this.host).owner.fragmentManager,
                new DispatchRunnable(2, ((TopicAdapter.TopicDetailViewHolder) this.host)));
    }

    public TopicDetailSignedInClickListener(Object host) {
        this.host = host;
    }
}
