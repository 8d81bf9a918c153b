package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AppNavigator;
import app.model.Attachment;
import app.ui.SourceAdapter;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * Opens the source screen from a source row. Action 4 of the merged MenuItemClickListener: a
 * listener of another app version (its rows belong to an app.ui.SourceAdapter that this checkout
 * lacks); no code in the checkout constructs that action, so it stands here, out of the build.
 */
public final class SourceRowOpenClickListener implements View.OnClickListener {
    public final Object holder;
    public final Object payload;

    public SourceRowOpenClickListener(Object _holder, Object _payload) {
        holder = _holder;
        payload = _payload;
    }

    @Override
    public void onClick(View view) {
        SourceAdapter.SourceViewHolder viewHolder4 = (SourceAdapter.SourceViewHolder) holder;
        Attachment attachmentItem = (Attachment) payload;
        Context context = viewHolder4.adapter.context;
        String image = attachmentItem.image;
        int id = attachmentItem.id;
        // No new screen is started when the context already is a ProfileSourceActivity, so
        // a source tap inside that screen does not stack another copy.
        if (!(context instanceof ProfileSourceActivity)) {
            Intent intent = new Intent(context, ProfileSourceActivity.class);
            intent.putExtra("com.example.hmo.bns.KEY_SOURCE_NAME", image);
            intent.putExtra("com.example.hmo.bns.KEY_SOURCE_ID", id);
            context.startActivity(intent);
            AppNavigator.applySlideInTransition(context);
        }
    }
}
