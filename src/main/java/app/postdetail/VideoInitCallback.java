package app.postdetail;

import android.os.RemoteException;

import h8.o0_2;

public final class VideoInitCallback implements ne.c_2.a_2 {

    public final String videoId;
    public final PostDetailAdapter.PostViewHolder owner;

    public VideoInitCallback(PostDetailAdapter.PostViewHolder holder, String videoId) {
        this.owner = holder;
        this.videoId = videoId;
    }

    @Override
    public void b(oe.k_2 player, boolean wasRestored) {
        // The holder keeps the player even when wasRestored is true; a failed init clears it in
        // a().
        owner.youTubePlayer = player;
        if (!wasRestored) {
            // Remote call failures are rethrown unchecked as o0_2 rather than swallowed.
            try {
                player.b.A2(videoId);
            } catch (RemoteException e) {
                throw new o0_2(e);
            }
            // This is the same player stored just above.
            oe.k_2 currentPlayer = (oe.k_2) owner.youTubePlayer;
            try {
                currentPlayer.b.d3("DEFAULT");
            } catch (RemoteException e) {
                throw new o0_2(e);
            }
        } else {
            try {
                player.b.B();
            } catch (RemoteException e) {
                throw new o0_2(e);
            }
        }
    }

    @Override
    public void a(ne.b_2 result) {
        pi.a_2.a("youTubeInitializationResult: " + result.name());
        owner.youTubePlayer = null;
    }
}
