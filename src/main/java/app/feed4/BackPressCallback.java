/*
 * Intercepts the back button on the feed. While the list is scrolled past its first row, back
 * reloads the feed from the top. Otherwise the callback unregisters itself and hands the press to
 * the activity.
 */
package app.feed4;

import androidx.activity.OnBackPressedCallback;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class BackPressCallback extends OnBackPressedCallback {

        public final ForYouFragment fragment;

        public BackPressCallback(ForYouFragment fragment) {
            super(true);
            this.fragment = fragment;
        }

        @Override
        public final void handleOnBackPressed() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.videoPlayer.getLayoutManager();
            if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() > 0) {
                fragment.reload();
                return;
            }
            // Removing first stops the re-sent press from reaching this callback again.
            remove();
            fragment.requireActivity().onBackPressed();
        }
    }
