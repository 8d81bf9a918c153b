package app.dialog;

import android.view.View;

import com.eltelor.presentation.search.SearchAdapter;
import search.SearchSection;

/**
 * Kind 0 is the invite dialog's close button. Any other kind expects a TrendingViewHolder and
 * selects the TRENDING section.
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
            default:
                SearchAdapter.TrendingViewHolder holder = (SearchAdapter.TrendingViewHolder) this.owner;
                holder.outer.sectionListener.onSectionSelected(SearchSection.TRENDING);
        }
    }
}
