package app.ui.reels;

import com.eltelor.presentation.reels.ReelsActivity;
import com.eltelor.presentation.reels.ReelsRecyclerView;

import app.utils.ViewUtils;
import x9.d2_2;

/**
 * Both callbacks depend on kind through target: a() uses it only for kind 1. applyDisplayMode
 * ignores kind and always casts target to ReelsActivity.
 */
public final class ReelsCallback
    implements
        ReelsRecyclerView.Listener,
        rb.u_2.a_2
{
    /**
     * Creates with the state variables for {@link #a(Object)} and
     * {@link #applyDisplayMode(boolean)} to run.
     */
    public ReelsCallback(int kind, Object value) {
        this.kind = kind;
        this.target = value;
    }

    @Override
    public final void a(Object listener) {
       switch(this.kind) {
       case 1: {
             var vh1 = (db.d_2) this.target;

             ((d2_2.c_2) listener).p(vh1);
             break;
       }
       // Any kind other than 1 ignores target and only needs the listener to be a y9.b_2.
       default: {
        final var e = (y9.b_2) listener;
        e.G();
        break;
       }
       }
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
