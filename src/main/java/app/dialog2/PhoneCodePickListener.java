package app.dialog2;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.CompositeKey;
import app.settings3.AppSettings;
import phonecodes.PhoneCodesAdapter;

/**
 * Saves the phone code picked in the phone-code sheet copy and closes it. It was the default
 * action of the merged app.feed2.MultiActionClickListener2; its adapter (phonecodes.PhoneCodesAdapter)
 * is not in the checkout, so nothing builds it, and it stays out of the build with the sheet.
 */
public final class PhoneCodePickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder target;
    public final Object data;

    public PhoneCodePickListener(RecyclerView.ViewHolder target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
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
    }
}
