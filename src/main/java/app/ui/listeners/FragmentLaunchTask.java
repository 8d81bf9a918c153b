/*
 * Defers PostPageListener.launchReportSheet for one ad and row position. onAdClicked posts it on
 * postsView, so the sheet opens on the UI thread after the click handler returns.
 */
package app.ui.listeners;

public final class FragmentLaunchTask implements Runnable {

    public final PostsFragment.PostPageListener outer;
    public final kc.b_2 conversation;
    public final int position;

    public FragmentLaunchTask(PostsFragment.PostPageListener outer, kc.b_2 conversation, int position) {
        this.outer = outer;
        this.conversation = conversation;
        this.position = position;
    }

    @Override
    public void run() {
        outer.launchReportSheet(conversation, position);
    }
}
