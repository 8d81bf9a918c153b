/*
 * Click listener whose behavior is chosen by actionType, with target and data cast to the types
 * the chosen branch expects, or the click throws ClassCastException. Only action 0 is handled. It
 * reads target as a CommentViewHolder and data as a Comment and navigates with the holder's
 * activity. Any other actionType makes the click a no-op.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Comment;
import app.model2.User;
import app.navigation.Navigator;
import app.dialog2.PhoneCodeOwnerCallback;
import app.dialog2.PhoneCodesDialogFragment;

public final class MultiActionClickListener2 implements View.OnClickListener {

    /**
     * Stored as a plain ViewHolder and cast on each click, so the holder passed in must match what
     * actionType needs.
     */
    public final RecyclerView.ViewHolder target;
    public final Object data;
    public final int actionType;

    public MultiActionClickListener2(RecyclerView.ViewHolder target, Object data, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // 0 opens the comment author's profile and does nothing without a user (the phone-code
        // copy's pick is app.dialog2.PhoneCodePickListener).
        switch (this.actionType) {
            case 0: {
                CommentViewHolder holder = (CommentViewHolder) this.target;
                Comment comment = (Comment) this.data;
                User user = comment.user;
                if (user != null) {
                    Navigator.openProfile(holder.activity, user);
                }
                break;
            }
        }
    }
}
