package app.comment2;

import android.view.View;

import android.content.Context;

import com.eltelor.R;

import keywords.CancelListener;
import keywords.ClearListener;
import keywords.KeywordAdapter;

import app.util2.DialogFactory;

/**
 * The clear button of the recent keywords: asks for confirmation before they are cleared. Kind 9
 * of the merged MultiClickListener: a listener of another app version (its keywords.KeywordAdapter,
 * which this checkout lacks); no code in the checkout constructs that kind, so it stands here, out
 * of the build.
 */
public final class KeywordsClearClickListener implements View.OnClickListener {
    public final Object target;

    public KeywordsClearClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        KeywordAdapter.KeywordViewHolder keywordViewHolder = (KeywordAdapter.KeywordViewHolder)this.target;
        Context context = keywordViewHolder.context;
        // Nothing is cleared on the tap itself. ClearListener gets the view holder and
        // acts only if the confirm button is chosen.
        DialogFactory.showDialog(DialogFactory.createConfirmDialog(context, context.getString(R.string.label_recent_all), keywordViewHolder.context.getString(R.string.label_clear), keywordViewHolder.context.getString(R.string.label_cancel), new CancelListener(), new ClearListener(keywordViewHolder)));
        return;
    }
}
