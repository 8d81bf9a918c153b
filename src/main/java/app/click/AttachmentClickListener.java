package app.click;

import android.view.View;

import attachments.AttachmentAdapter;
import blocks.AttachmentRunnable;
import helpers.DialogHelper;
import app.model.Attachment;

import java.io.Serializable;

/**
 * Runs an attachment row's action behind the sign-in guard. Case 4 of the merged
 * ActionClickListener: a listener of another app version (an AttachmentAdapter with an activity and
 * a fragment manager, and blocks.AttachmentRunnable, which this checkout lacks); no code in the
 * checkout constructs that case, so it stands here, out of the build.
 */
public final class AttachmentClickListener implements View.OnClickListener {
    public final Object target;
    public final Serializable extra;

    public AttachmentClickListener(Object target, Serializable extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        AttachmentAdapter.AttachmentViewHolder holder5 = (AttachmentAdapter.AttachmentViewHolder) target;
        Attachment attachment = (Attachment) extra;
        AttachmentAdapter adapter = holder5.adapter;
        DialogHelper.runGuarded(adapter.activity, adapter.fragmentManager,
                new AttachmentRunnable(1, holder5, attachment));
    }
}
