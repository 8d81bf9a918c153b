package app.ui.reels;

import com.eltelor.presentation.reels.ReelsActivity;
import com.eltelor.presentation.reels.ReelsRecyclerView;

import app.utils.ViewUtils;

/**
 * applyDisplayMode ignores kind and always casts target to ReelsActivity.
 */
public final class ReelsCallback
    implements
        ReelsRecyclerView.Listener
{
    /**
     * Creates with the state variables for {@link #applyDisplayMode(boolean)} to run.
     */
    public ReelsCallback(int kind, Object value) {
        this.kind = kind;
        this.target = value;
    }

    @Override
    public final void applyDisplayMode(boolean visible) {
       var vh = (ReelsActivity) this.target;

       if (visible) {
           ViewUtils.showViews(vh.floatView, vh.downloadView);
       } else {
           ViewUtils.hideViewsGone(vh.floatView, vh.downloadView);
       }
   }

    public final int kind;
    public final Object target;
}
