package app.postdetail;

import androidx.core.content.ContextCompat;
import android.view.View;

import com.eltelor.R;

import h8.h0_2;
import h8.j1_2;
import h8.k1_2;
import h8.o_2;
import h8.p_2;
import h8.u0_2;
import h8.x0_2;
import h8.y1_2;

import java.util.List;

import app.utils.ViewUtils;

import y9.s_2;

/**
 * Only S and i0 react; the other callbacks have empty bodies.
 */
public final class PlayerStateListener implements k1_2.c_2 {
    public final PostDetailAdapter.PostViewHolder owner;
    public final View view;

    public PlayerStateListener(PostDetailAdapter.PostViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void o0(u0_2 timeline, int reason) {
    }

    @Override
    public final void j0(o_2 mediaItem) {
    }

    @Override
    public final void S(int state) {
        // Events that arrive after the adapter's player is cleared change nothing.
        if (this.owner.adapter.player != null) {
            pi.a_2.a("onPlaybackStateChanged: " + state);
            // 1 shows the play button, 2 hides it, 3 shows the video and sound icon, 4 hides the
            // play button and shows the thumbnail; other states do nothing.
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4) {
                            ViewUtils.hide(this.owner.playButton);
                            ViewUtils.show(this.owner.videoThumbnail);
                            ((h8.e_2) this.owner.adapter.player).a0(0L);
                            ((h8.e_2) this.owner.adapter.player).g();
                        }
                    } else {
                        ViewUtils.hide(this.owner.playButton,
                                this.owner.videoThumbnail,
                                this.owner.videoProgress,
                                this.owner.videoError);
                        // this.view is shown only in state 3 and hidden again on error.
                        ViewUtils.show(this.view, this.owner.soundIcon);
                        h0_2 player = (h0_2) this.owner.adapter.player;
                        player.B0();
                        // a0 is read right after B0(); exactly 0 selects the muted icon and
                        // playerView, anything else the sound icon and playerConfig.
                        if (player.a0 == 0f) {
                            this.owner.soundIcon.setImageDrawable(ContextCompat.getDrawable(
                                    this.owner.context, R.drawable.ic_round_volume_off_24));
                            ((h0_2) this.owner.adapter.player).t0(this.owner.adapter.playerView, false);
                        } else {
                            this.owner.soundIcon.setImageDrawable(ContextCompat.getDrawable(
                                    this.owner.context, R.drawable.ic_round_volume_up_24));
                            ((h0_2) this.owner.adapter.player).t0(this.owner.adapter.playerConfig, true);
                        }
                    }
                } else {
                    ViewUtils.hide(this.owner.playButton);
                }
            } else {
                ViewUtils.show(this.owner.playButton);
            }
        }

    }

    @Override
    public final void i0(p_2 error) {
        // Same guard as S: without a player nothing changes.
        if (this.owner.adapter.player != null) {
            pi.a_2.a("onPlayerErrorChanged: " + error);
            // On error the video views and this.view are hidden and only the error text stays
            // visible.
            ViewUtils.hide(this.owner.playButton,
                    this.owner.videoThumbnail,
                    this.owner.videoProgress,
                    this.view);
            ViewUtils.show(this.owner.videoError);
            this.owner.videoError.setText(this.owner.context.getString(R.string.error_playing_video));
            if (this.owner.adapter.player != null) {
                ((h0_2) this.owner.adapter.player).p0();
            }
        }

    }

    @Override
    public final void D() {
    }

    @Override
    public final void J(k9.c_2 trackGroups) {
    }

    @Override
    public final void p(z8.a_2 metadata) {
    }

    @Override
    public final void p0(j8.d_2 deviceInfo) {
    }

    @Override
    public final void V(p_2 error) {
    }

    @Override
    public final void a0(int reason, boolean playWhenReady) {
    }

    @Override
    public final void T(k1_2.a_2 flags) {
    }

    @Override
    public final void b(s_2 trackGroupArray) {
    }

    @Override
    public final void c0(int mode) {
    }

    @Override
    public final void q0(boolean shuffleModeEnabled) {
    }

    @Override
    public final void w() {
    }

    @Override
    public final void Q(int isLoading, boolean repeatMode) {
    }

    @Override
    public final void Y(y1_2 tracks) {
    }

    @Override
    public final void X(boolean mode) {
    }

    @Override
    public final void h0(int mode, boolean enabled) {
    }

    @Override
    public final void N(x0_2 mode) {
    }

    @Override
    public final void g0(List mode) {
    }

    @Override
    public final void f0(int mode) {
    }

    @Override
    public final void A(boolean mode) {
    }

    @Override
    public final void k0(u9.s_2 mode) {
    }

    @Override
    public final void z() {
    }

    @Override
    public final void R(float mode) {
    }

    @Override
    public final void M(j1_2 mode) {
    }

    @Override
    public final void L(int mode) {
    }

    @Override
    public final void l() {
    }

    @Override
    public final void m0(int mode, int enabled) {
    }

    @Override
    public final void b0(k1_2.b_2 mode) {
    }

    @Override
    public final void P(boolean trackGroups) {
    }

    @Override
    public final void l0(int outputZ, k1_2.d_2 undef, k1_2.d_2 mediaItems) {
    }
}
