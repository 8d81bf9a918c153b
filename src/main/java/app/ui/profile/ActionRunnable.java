package app.ui.profile;


public final class ActionRunnable implements Runnable {

    public final Object target;

    public final int kind;

    @Override
    public void run() {
        // kind picks the cast of target: 0 a ProfileMenuFragment, 1 a VideoPlayerActivity, any
        // other value a t_2. A mismatch throws ClassCastException.
        // Kind 1, of another app version, stands beside it as VideoLikeRefreshRunnable.
        switch (kind) {
            case 0 -> {
                ProfileMenuFragment fragment = (ProfileMenuFragment) target;
                // The listener is optional, and n0 runs either way.
                if (fragment.listener != null) {
                    fragment.listener.onInterested();
                }
                fragment.dismiss();
            }
            default -> { }
        }

    }

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
