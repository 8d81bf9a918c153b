package app.feed4;

import android.view.View;
import android.widget.EditText;

import com.eltelor.presentation.support.tickets.ActivityTicketItemListener;
import com.eltelor.presentation.support.tickets.TicketsActivity;
import com.eltelor.presentation.support.tickets.TicketsAdapter;

import app.dialog.InviteFriendsDialogFragment;
import app.share.ShareHelper;
import app.widget.ClearableSearchView;
import com.eltelor.presentation.search.SearchAdapter;

/**
 * Kinds 1, 3 and the default each cast target to a different type. A kind paired with the wrong
 * target type throws on click.
 * Kind 2 of the search copy that stays out is com.eltelor.presentation.search.TopicsSeeMoreListener,
 * kind 0 of the explore copy that stays out is app.feed4.UsersSeeMoreListener.
 */
public final class ActionClickListener2
    implements
        View.OnClickListener
{
    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
        case 1: {
            InviteFriendsDialogFragment f =
                (InviteFriendsDialogFragment) this.target;

            ShareHelper.shareInvite(f.d0());
            break;
        }
        case 3: {
          TicketsAdapter.TicketItemListener listener =
              ((TicketsAdapter.NewTicketViewHolder) this.target).adapter.listener;

          // With no listener set, the click does nothing. A set listener must be an
          // ActivityTicketItemListener.
          if (listener != null) {
            TicketsActivity activity =
                ((ActivityTicketItemListener) listener).activity;

            activity.showNewTicketDialog();
          }
          break;
        }
        default: {
            var h2 = (ClearableSearchView) this.target;

            EditText editText = h2.editText;
            // onTextCleared is only reached when the field exists. A null Editable skips the clear
            // but still notifies.
            if (editText != null) {

                final var editable = editText.getText();

                if (editable != null) editable.clear();

                h2.onTextCleared();
            }

            break;
        }
        }
    }

public final int kind;
public final Object target;
}
