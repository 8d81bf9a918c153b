/*
 * Handles taps on bottom-sheet menu items, treating the owner as a ReportMenuDialog for kind 0 and
 * as a TopicMenuFragment for any other kind, then branching on the tapped item's id. For both
 * owners, id -1 dismisses the sheet, ids 1 and 2 run the owner's actions, and other ids do
 * nothing.
 */
package app.dialog2;

import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.topic.TopicMenuFragment;

import app.adapters.SheetMenuAdapter;
import app.model2.MenuItem;
import app.model2.User;
import app.navigation.Navigator;

public final class ActivityResultHandler implements SheetMenuAdapter.OnMenuItemClickListener {

    public final int kind;
    public final Object owner;

    @Override
    public final void onItemClick(MenuItem menuItem) {

        switch (kind) {
            case 0:
                ReportMenuDialog reportMenuDialog = (ReportMenuDialog) this.owner;

                int id = menuItem.id;
                if (id == -1) {
                    reportMenuDialog.dismiss();
                } else if (id == 1) {
                    // The sheet is dismissed before the callback runs, and a null callback makes
                    // the item only close the sheet.
                    reportMenuDialog.dismiss();

                    // Invoke the action
                    if (null != reportMenuDialog.callback) {
                        reportMenuDialog.callback.onAction();
                    }

                } else if (id == 2) {
                    // Open the billing page for a matching user
                    if (User.hasKeys(reportMenuDialog.getContext())) {
                        // Billing opens only when stored keys exist and the badge type is 1;
                        // otherwise id 2 does nothing and the sheet stays open.
                        if (User.getBadgeType(reportMenuDialog.getContext()) == 1) {

                            Navigator.startActivity(reportMenuDialog.requireActivity(),
                                    BillingActivity.class);
                        }
                    }
                }
                break;

            default:
                TopicMenuFragment topicMenuFragment = (TopicMenuFragment) this.owner;
                int itemId = menuItem.id;
                switch (itemId) {
                    case -1:
                        topicMenuFragment.dismiss();
                        break;
                    // Unlike the report menu, follow and share leave the sheet open, and a null
                    // listener turns them into no-ops.
                    case 1:
                        // Notify the listener
                        if (topicMenuFragment.listener != null)
                            topicMenuFragment.listener.onFollowToggle(topicMenuFragment, topicMenuFragment.topic);
                        break;
                    case 2:
                        // Notify the listener
                        if (topicMenuFragment.listener != null)
                            topicMenuFragment.listener.onShareTopic(topicMenuFragment, topicMenuFragment.topic);
                        break;
                }

        }
    }

    /**
     * The owner is stored as the sheet passed in, but onItemClick casts it by kind, so kind 0
     * needs a ReportMenuDialog and any other value a TopicMenuFragment.
     */
    public ActivityResultHandler(AppBottomSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

}
