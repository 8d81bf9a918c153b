package app.dialog;

import android.view.View;
import com.eltelor.presentation.search.SearchAdapter;

/**
 * Kind 0 is the invite dialog's close button (the trending row's "see more" of the search copy that
 * stays out is com.eltelor.presentation.search.TrendingSeeMoreListener).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                InviteFriendsDialogFragment fragment = (InviteFriendsDialogFragment) this.owner;
                int state = InviteFriendsDialogFragment.STATE_INITIAL;
                fragment.o0(false, false, false);
                return;
            }
        }
    }
}
