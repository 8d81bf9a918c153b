package video;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.b_2;

import com.eltelor.presentation.video.VideoPlayerRecyclerView;

import app.util2.ResourceUtils;
import app.utils.ViewUtils;

import h8.j1_2;
import h8.k1_2;
import h8.o_2;
import h8.p_2;
import h8.u0_2;
import h8.x0_2;
import h8.y1_2;

import java.util.List;

import y9.s_2;

/**
 * Handles player events for the list's current row, attaching the shared player view to it once
 * the video is ready.
 */
public final class VideoStateListener implements k1_2.c_2 {
    public final VideoPlayerRecyclerView recyclerView;

    public VideoStateListener(VideoPlayerRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void S(int state) {
        if (state == 2) {
            ViewUtils.showViews(recyclerView.currentHolder.errorText);
            pi.a_2.a("onPlayerStateChanged: Buffering video.");
        } else if (state == 3) {
            pi.a_2.a("onPlayerStateChanged: Ready to play.");
            ViewUtils.hideViews(recyclerView.currentHolder.soundIcon);
            ViewUtils.showViews(recyclerView.currentHolder.progressBar, recyclerView.currentHolder.thumbnailView, recyclerView.currentHolder.playView);
            // The player view is attached only once per attach cycle. Adding a view that already
            // has a parent throws IllegalStateException, and the attach-state listener clears this
            // flag when it removes the view.
            if (!this.recyclerView.hasAttachedSurface) {
                final b_2 set = new b_2();
                // A fresh id lets the constraint set key this view's constraints.
                recyclerView.playerView.setId(View.generateViewId());
                // Index 0 places the player view beneath the layout's other children in drawing
                // order.
                recyclerView.currentLayout.addView(recyclerView.playerView, 0);
                set.b(recyclerView.currentLayout);
                ViewGroup.LayoutParams param = recyclerView.currentLayout.getLayoutParams();
                // Converts 280dp to pixels for the current density, for example 840px at density
                // 3.
                param.height = ResourceUtils.resourcesDpToPx(recyclerView.appContext.getResources(), 280);
                recyclerView.currentLayout.setLayoutParams(param);
                constraintTop(set, recyclerView.playerView.getId(), recyclerView.currentLayout.getId());
                ConstraintLayout constraintLayout = recyclerView.currentLayout;
                set.a(constraintLayout);
                constraintLayout.setConstraintSet(null);
                constraintLayout.requestLayout();
                // Must be set only after the view is in the layout, since the guard above relies
                // on it.
                recyclerView.hasAttachedSurface = true;
                recyclerView.playerView.requestFocus();
                recyclerView.playerView.setVisibility(View.VISIBLE);
                recyclerView.playerView.setAlpha(1);
                if (recyclerView.currentHolder != null)
                    ViewUtils.showViews(this.recyclerView.currentHolder.thumbnailView, recyclerView.currentHolder.errorText, recyclerView.currentHolder.playView);
            }
        } else if (state == 4) {
            pi.a_2.a("onPlayerStateChanged: Video ended.");
            recyclerView.player.a0(0);
        }

    }

    @Override
    public void D() {

    }

    @Override
    public void l() {

    }

    @Override
    public void l0(int i, k1_2.d_2 oldPosition, k1_2.d_2 newPosition) {

    }

    @Override
    public void g0(List list) {
    }

    @Override
    public void M(j1_2 mediaMetadata) {

    }

    @Override
    public void Q(int index, boolean isPlaying) {

    }

    @Override
    public void T(k1_2.a_2 eventFlags) {
    }

    @Override
    public void h0(int i, boolean b) {

    }

    @Override
    public void A(boolean b) {
    }

    @Override
    public void a0(int i, boolean b) {

    }

    @Override
    public void m0(int i, int i1) {

    }

    @Override
    public void X(boolean b) {

    }

    @Override
    public void P(boolean b) {

    }

    @Override
    public void V(p_2 t) {
        // Unlike S, this callback checks currentHolder for null first.
        if (recyclerView.currentHolder != null) {
            ViewUtils.hideViews(recyclerView.currentHolder.errorText);
            ViewUtils.showViews(recyclerView.currentHolder.soundIcon, recyclerView.currentHolder.playView, recyclerView.currentHolder.progressBar);
        }

    }

    @Override
    public void j0(o_2 t) {
    }

    @Override
    public void Y(y1_2 parameters) {

    }

    @Override
    public void o0(u0_2 timeline, int reason) {

    }

    @Override
    public void z() {

    }

    @Override
    public void q0(boolean b) {

    }

    @Override
    public void c0(int i) {

    }

    @Override
    public void i0(p_2 t) {

    }

    @Override
    public void w() {

    }

    @Override
    public void R(float v) {

    }

    @Override
    public void L(int i) {

    }

    @Override
    public void p(z8.a_2 value) {

    }

    @Override
    public void N(x0_2 t) {

    }

    @Override
    public void k0(u9.s_2 videoSize) {

    }

    @Override
    public void p0(j8.d_2 audioAttributes) {

    }

    @Override
    public void b(s_2 value) {

    }

    @Override
    public void f0(int i) {

    }

    @Override
    public void J(k9.c_2 cues) {

    }

    @Override
    public void b0(k1_2.b_2 events) {

    }

    // Connects the top of startId to the top of endId with no margin.
    private void constraintTop(b_2 layout, int startId, int endId) {
        // Creates an entry for startId on first use, so the helper can be called for a view that
        // has no constraints yet. An existing entry is overwritten in place.
        if (!layout.c.containsKey(startId)) {
            layout.c.put(startId, new b_2.a_2());
        }
        b_2.a_2 constraint = layout.c.get(startId);
        if (constraint != null) {
            b_2.b_3 params = constraint.d;
            params.l = endId;
            params.m = -1;
            params.p = -1;
            params.q = -1;
            params.r = -1;
            params.H = 0;
        }
    }


}
