/*
 * Click handler whose clickType picks the action and the host's type. Kind 0 asks a
 * VideoBrowserDialog for storage permission, which leads to the video picker once granted, and
 * kind 1 shares an invite from ContactsActivity. Any other value asks the recent-searches title
 * row to confirm clearing all recent entries.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.contacts.ContactsActivity;

import app.search.keywords.ClearRecentConsumer;
import app.search.keywords.DialogCancelConsumer;
import app.search.keywords.SearchKeywordAdapter;
import app.utils.DialogHelper;

public final class RecentClickListener implements View.OnClickListener {

    public final int clickType;
    public final Object host;

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0: {
                ((VideoBrowserDialog) this.host).requestStoragePermission();
                break;
            }
            case 1: {
                app.share.ShareHelper.shareInvite((ContactsActivity) this.host);
                break;
            }
            default: {
                // The confirmation dialog takes its title and button labels from the row's own
                // context, and pairs a cancel consumer with a ClearRecentConsumer bound to this
                // row.
                Context context = ((SearchKeywordAdapter.RecentTitleViewHolder) this.host).context;
                DialogHelper.showSafely(DialogHelper.createConfirmationDialog(
                        ((SearchKeywordAdapter.RecentTitleViewHolder) this.host).context,
                        context.getString(R.string.label_recent_all),
                        ((SearchKeywordAdapter.RecentTitleViewHolder) this.host).context.getString(R.string.label_clear),
                        ((SearchKeywordAdapter.RecentTitleViewHolder) this.host).context.getString(R.string.label_cancel),
                        new DialogCancelConsumer(), new ClearRecentConsumer((SearchKeywordAdapter.RecentTitleViewHolder) this.host))
                );
                break;
            }
        }
    }

    public RecentClickListener(int clickType, Object host) {
        this.clickType = clickType;
        this.host = host;
    }
}
