package app.dialog;

import android.view.View;

import app.comment3.CommentFormSheet;
import app.utils.ViewUtils;

/**
 * Removes the attachment of the comment form. Kind 4 of the merged ActionClickListener: a listener
 * of another app version (its CommentFormSheet has the attachment views and fields that this
 * checkout's lacks); no code in the checkout constructs that kind, so it stands here, out of the
 * build.
 */
public final class CommentAttachmentRemoveClickListener implements View.OnClickListener {
    public final Object target;

    public CommentAttachmentRemoveClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        CommentFormSheet sheet = (CommentFormSheet) target;
        ViewUtils.hide(sheet.attachmentLayout, sheet.attachmentImage);
        // After removal, attachment is null and attachmentPath is empty rather than null.
        sheet.attachment = null;
        sheet.attachmentPath = "";
    }
}
