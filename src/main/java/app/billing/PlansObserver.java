package app.billing;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.audio.AudioData;
import app.audio.CommentPlayerFragment;
import app.billing2.UserPlan;
import app.comment2.CommentFormFragment;
import app.logging.Logger2;
import app.utils.ViewUtils;

import com.eltelor.presentation.billing.PlansFragment;

/**
 * Serves two unrelated owners, chosen by kind. A non-zero kind means owner is a
 * CommentFormFragment and values are AudioData. Zero means owner is a PlansFragment and values are
 * UserPlan. If kind and owner disagree, the casts throw ClassCastException.
 */
public final class PlansObserver implements Observer {
    public final int kind;
    public final Fragment owner;

    public PlansObserver(final int kind, final Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        if (kind != 0) {
            final CommentFormFragment commentFormFragment = (CommentFormFragment)this.owner;
            final AudioData audioData = (AudioData)o;
            final int type = CommentFormFragment.DEFAULT_TYPE;
            Logger2.log("audioData: " + audioData);
            // A null value, a null path and an empty path all count as no audio.
            if (audioData == null || audioData.path == null || audioData.path.isEmpty()) {
                final FragmentTransaction transaction = commentFormFragment.getChildFragmentManager().beginTransaction();
                final Fragment e = commentFormFragment.getChildFragmentManager().findFragmentByTag("fragment1");
                // A transaction is committed only when a fragment tagged "fragment1" exists, so
                // repeated empty values do nothing more.
                if (e != null) {
                    transaction.remove(e);
                    transaction.commit();
                }
                ViewUtils.enableViews(commentFormFragment.videoPickerButton, commentFormFragment.stickersButton, commentFormFragment.emojiButton, commentFormFragment.gifButton, commentFormFragment.audioPickerButton);
            }
            else {
                final FragmentTransaction transaction = commentFormFragment.getChildFragmentManager().beginTransaction();
                // The tag must stay "fragment1", because the no-audio branch looks the player up
                // by that tag to remove it.
                transaction.replace(commentFormFragment.audioContainer.getId(), new CommentPlayerFragment(), "fragment1");
                transaction.commit();
                // The audio picker is not in this list, so it keeps whatever state it had.
                ViewUtils.disableViews(commentFormFragment.videoPickerButton, commentFormFragment.stickersButton, commentFormFragment.emojiButton, commentFormFragment.gifButton);
            }
        }
        else {
            final PlansFragment plansFragment = (PlansFragment)this.owner;
            final UserPlan planState = (UserPlan)o;
            // The plan is only stored on the adapter; this line itself requests no redraw.
            plansFragment.plansAdapter.planState = planState;
        }
    }
}
