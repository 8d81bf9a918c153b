/*
 * Reacts to video player events for one post row, switching the holder's play button, thumbnail,
 * progress, error text and sound icon to match playback. Only P (playback states) and b0 (errors)
 * have bodies, and both ignore events while holder.videoPlayer is null. State 3 posts the holder's
 * updateTimerTask on its main-thread handler and state 4 removes it.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eltelor.MyApplication;
import com.eltelor.R;

import java.util.List;

import app.model2.Post;
import app.utils.ViewUtils;
import x9.b1_2;
import x9.c2_2;
import x9.d2_2;
import x9.f1_2;
import x9.k0_2;
import x9.v2_2;

public final class VideoPlayerListener implements d2_2.c_2 {
    public final PostViewHolder holder;
    public final Post post;
    /**
     * The video surface, shown at state 3 and hidden on error.
     */
    public final View view;

    public VideoPlayerListener(PostViewHolder holder, Post post, View view) {
        this.holder = holder;
        this.post = post;
        this.view = view;
    }

    @Override
    public final void P(final int state) {
        if (this.holder.videoPlayer != null) {
            qm.a_2.a("onPlaybackStateChanged: %s", state);
            // State 1 shows the play button and 2 hides it; 3 and 4 are handled below, and any
            // other value returns without changes.
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state != 4) {
                            return;
                        }
                        final PostViewHolder holder1 = this.holder;
                        qm.a_2.a("removeTimer");
                        holder1.handler.removeCallbacks(holder1.updateTimerTask);
                        // At state 4 the cached position for post.id is reset to 0 and the player
                        // seeks to 0 through f0(5, 0), so a later resume reads 0 rather than the
                        // end position.
                        MyApplication.cache.putPosition(0, this.post.id);
                        this.holder.videoPlayer.f0(5, 0L);
                        this.holder.videoPlayer.I();
                        return;
                    }
                    // A finishing activity skips both the timer and the view changes.
                    if (this.holder.activity.isFinishing()) {
                        return;
                    }
                    final PostViewHolder holder2 = this.holder;
                    qm.a_2.a("addTimer");
                    // The task is posted each time state 3 arrives and is removed only at state 4.
                    holder2.handler.postDelayed(holder2.updateTimerTask, 1000L);
                    ViewUtils.hideViewsGone(this.holder.playButton, this.holder.thumbnail, this.holder.progressBar, this.holder.errorText);
                    ViewUtils.showViews(this.view, this.holder.soundIcon);
                    k0_2 videoPlayer = this.holder.videoPlayer;
                    videoPlayer.N0();
                    // Z is read after N0(). Exactly 0.0f picks the muted icon and passes
                    // mutedVolumeIcon with false to B0; any other value picks the volume-up icon
                    // and unmutedVolumeIcon with true.
                    if (videoPlayer.Z == 0.0f) {
                        final ImageView imageView = this.holder.soundIcon;
                        final PostViewHolder holder3 = this.holder;
                        final Context context = holder3.context;
                        Object obj = f0.a_2.a;
                        imageView.setImageDrawable(f0.a_2.c_2.b(context, R.drawable.ic_round_volume_off_24));
                        final PostViewHolder holder4 = this.holder;
                        holder4.videoPlayer.B0(holder4.mutedVolumeIcon, false);
                    } else {
                        final ImageView imageView2 = this.holder.soundIcon;
                        final PostViewHolder holder5 = this.holder;
                        final Context context2 = holder5.context;
                        Object obj2 = f0.a_2.a;
                        imageView2.setImageDrawable(f0.a_2.c_2.b(context2, R.drawable.ic_round_volume_up_24));
                        final PostViewHolder holder6 = this.holder;
                        holder6.videoPlayer.B0(holder6.unmutedVolumeIcon, true);
                    }
                    this.holder.videoPlayer.I();
                    return;
                }
                ViewUtils.hideViewsGone(this.holder.playButton);
                return;
            }
            ViewUtils.showViews(this.holder.playButton);
        }
    }

    @Override
    public final void b0(x9.p_2 error) {
        if (this.holder.videoPlayer != null) {
            qm.a_2.b(error);
            // On error, the error_playing_video message replaces the play button, thumbnail,
            // progress and video view, and y0() is then called on the player.
            ViewUtils.hideViewsGone(this.holder.playButton, this.holder.thumbnail, this.holder.progressBar, this.view);
            ViewUtils.showViews(this.holder.errorText);
            this.holder.errorText.setText(this.holder.context.getString(R.string.error_playing_video));
            k0_2 videoPlayer = this.holder.videoPlayer;
            if (videoPlayer != null) {
                videoPlayer.y0();
            }
        }
    }

    /**
     * The remaining overrides have empty bodies, so those player events leave the row unchanged.
     */
    @Override
    public final void C() {
    }

    @Override
    public final void H(int i) {
    }

    @Override
    public final void L(boolean z) {
    }

    @Override
    public final void N(int i, boolean z) {
    }

    @Override
    public final void O(float f) {
    }

    @Override
    public final void S(boolean z) {
    }

    @Override
    public final void T(x9.p_2 playbackException) {
    }

    @Override
    public final void U(v2_2 tracks) {
    }

    @Override
    public final void V(int i, d2_2.d_2 positionInfo, d2_2.d_2 positionInfo2) {
    }

    @Override
    public final void W(x9.o_2 deviceInfo) {
    }

    @Override
    public final void X(z9.d_2 audioAttributes) {
    }

    @Override
    public final void Y(f1_2 mediaMetadata) {
    }

    @Override
    public final void Z(b1_2 mediaItem, int i) {
    }

    @Override
    public final void a0(int i) {
    }

    @Override
    public final void c(sb.u_2 videoSize) {
    }

    @Override
    public final void f0(List list) {
    }

    @Override
    public final void g0(int i, boolean z) {
    }

    @Override
    public final void h0(d2_2 player, d2_2.b_2 events) {
    }

    @Override
    public final void i0(nb.t_2 parameters) {
    }

    @Override
    public final void j0(d2_2.a_2 commands) {
    }

    @Override
    public final void l0(c2_2 playbackParameters) {
    }

    @Override
    public final void m0(int i, int i2) {
    }

    @Override
    public final void n0(boolean z) {
    }

    @Override
    public final void p(db.d_2 cueGroup) {
    }

    @Override
    public final void q(ra.a_2 metadata) {
    }

    @Override
    public final void s0(int i) {
    }

    @Override
    public final void v() {
    }

    @Override
    public final void y() {
    }

    @Override
    public final void z(boolean z) {
    }
}
