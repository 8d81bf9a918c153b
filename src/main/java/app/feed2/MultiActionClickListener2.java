package app.feed2;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.PhoneCodeOwnerCallback;
import app.dialog2.PhoneCodesDialogFragment;
import app.model2.Comment;
import app.model2.CompositeKey;
import app.model2.User;
import app.navigation.Navigator;
import app.settings3.AppSettings;
import phonecodes.PhoneCodesAdapter;

public final class MultiActionClickListener2 implements View.OnClickListener {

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
        // 0 opens the comment author's profile and does nothing without a user. Any other value
        // saves a picked phone code.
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
            default: {
                PhoneCodesAdapter.PhoneCodeViewHolder holder = (PhoneCodesAdapter.PhoneCodeViewHolder) this.target;
                CompositeKey country = (CompositeKey) this.data;
                // The adapter's listener must be a PhoneCodeOwnerCallback whose owner is a
                // PhoneCodesDialogFragment.
                PhoneCodesDialogFragment dialog = (PhoneCodesDialogFragment) ((PhoneCodeOwnerCallback) holder.outer.listener).owner;
                AppSettings settings = dialog.settings;
                String code = country.second;
                String iso = country.third;
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("com.eltelor.KEY_APP_USER_PHONE_CODE", code);
                editor.putString("com.eltelor.KEY_APP_USER_PHONE_ISO", iso);
                // commit() writes to disk before returning. Both values are therefore stored
                // before the listener is told and the dialog closes.
                editor.commit();
                dialog.listener.onPhoneCodeSelect();
                dialog.n0();
                break;
            }
        }
    }
}
