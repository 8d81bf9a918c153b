package app.click;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import attachments.AttachmentAdapter;
import app.model.Attachment;
import app.util2.ResourceUtils;

/**
 * Loads an attachment row's image, outlining the card when the attachment has no url. Case 4 of
 * the merged ActionRunnable: a runnable of another app version (an AttachmentAdapter row with a
 * card and a context); no code in the checkout constructs that case, so it stands here, out of the
 * build.
 */
public final class AttachmentImageRunnable implements Runnable {
    public final Object target;
    public final Object argument;

    public AttachmentImageRunnable(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        AttachmentAdapter.AttachmentViewHolder holder5 = (AttachmentAdapter.AttachmentViewHolder) target;
        Attachment attachment = (Attachment) argument;
        // url must not be null. An empty url gives the card a grey 1 dp outline, and the
        // load below still runs with the empty string.
        if (attachment.url.isEmpty()) {
            holder5.card.setStrokeColor(h0.f_2.a(holder5.context.getResources(), R.color.gray_700));
            holder5.card.setStrokeWidth(ResourceUtils.resourcesDpToPx(holder5.context.getResources(), 1));
        }

        ((RequestBuilder) ((RequestBuilder) Glide.with(holder5.context)
                .load(attachment.url)
                .circleCrop())
                .placeholder(R.drawable.ic_news_placeholder))
                .into(holder5.image);
    }
}
