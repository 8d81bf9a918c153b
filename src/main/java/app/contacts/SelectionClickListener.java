package app.contacts;

import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.contacts.ContactsActivity;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import app.share.ShareHelper;

/**
 * kind 0 expects a ContactsActivity target and shares from it. Any other kind casts target to
 * StyledPlayerControlView.a_2, so a mismatched target throws ClassCastException.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SelectionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ShareHelper.share((ContactsActivity) target);
                break;
            default:
                StyledPlayerControlView.a_2 holder = (StyledPlayerControlView.a_2) target;
                // Switch the audio track selection back to automatic
                if (holder.this$0$.F0 != null && holder.this$0$.F0.J(29)) {
                    holder.this$0$.F0.b(holder.this$0$.F0.R().a()
                            .b(1)
                            .f(1)
                            .a());
                    // If the guard above fails, the selection, the text and the dialog are all
                    // left unchanged.
                    holder.this$0$.D.C[1] = holder.this$0$
                            .getResources().getString(R.string.exo_track_selection_auto);
                    holder.this$0$.I.dismiss();
                }
                break;
        }

    }
}
