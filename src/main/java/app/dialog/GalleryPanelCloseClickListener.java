package app.dialog;

import android.view.View;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.utils.ViewUtils;

/**
 * Closes a conversation's gallery panel. Kind 2 of the merged ActionClickListener: a listener of
 * another app version (its ConversationActivity has the attach, overlay and gallery panels and the
 * message bar that this checkout's lacks); no code in the checkout constructs that kind, so it
 * stands here, out of the build.
 */
public final class GalleryPanelCloseClickListener implements View.OnClickListener {
    public final Object target;

    public GalleryPanelCloseClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        ConversationActivity activity = (ConversationActivity) target;
        // Hides the attach panel, its overlay and the gallery, then restores the message
        // bar. ReportClickListener action 2 does the same for the camera panel.
        ViewUtils.hide(activity.attachPanel, activity.panelOverlay, activity.galleryPanel);
        ViewUtils.show(activity.messageBar);
    }
}
