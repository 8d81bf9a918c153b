package app.feed4;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class BackPressCallback extends androidx.activity.i_2 {

        public final ForYouFragment fragment;

        public BackPressCallback(ForYouFragment fragment) {
            super(true);
            this.fragment = fragment;
        }

        /**
         * When X0() is above 0, back reloads the feed instead of leaving. Otherwise back is passed
         * on to the activity.
         */
        @Override
        public final void a() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.videoPlayer.getLayoutManager();
            if (layoutManager != null && layoutManager.X0() > 0) {
                fragment.reload();
                return;
            }
            b();
            fragment.W().onBackPressed();
        }
    }
