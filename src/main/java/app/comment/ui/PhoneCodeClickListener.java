package app.comment.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PhoneCodesFragment;
import app.listeners2.MultiCallbackListener;
import app.model.PhoneCode;
import app.phonecodes.PhoneCodesAdapter;
import app.settings.AppPreferences;

/**
 * Row of the phone code list: stores the picked code and ISO, updates the phone view and closes
 * the dialog. The default branch (codes above 9) of the merged DispatchClickListener: a listener
 * of another app version (app.phonecodes.PhoneCodesAdapter and app.model.PhoneCode, which this
 * checkout lacks); no code in the checkout constructs that kind, so it stands here, out of the
 * build.
 */
public final class PhoneCodeClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public PhoneCodeClickListener(RecyclerView.ViewHolder holder, Object item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        PhoneCodesAdapter.PhoneCodeViewHolder phoneCodeViewHolder = (PhoneCodesAdapter.PhoneCodeViewHolder) this.holder;
        PhoneCode phoneCode = (PhoneCode) this.item;
        // Assumes the adapter listener is a MultiCallbackListener whose target is a
        // PhoneCodesFragment.
        PhoneCodesFragment phoneCodesFragment = (PhoneCodesFragment) ((MultiCallbackListener) phoneCodeViewHolder.adapter.listener).target;
        AppPreferences appPreferences = phoneCodesFragment.appPreferences;
        String code = phoneCode.code;
        String iso = phoneCode.iso;
        // Code and ISO are written in one edit. commit() is synchronous, so both values
        // are stored before the phone view updates and the dialog closes.
        SharedPreferences.Editor editor = appPreferences.prefs.edit();
        editor.putString("com.eltelor.KEY_APP_USER_PHONE_CODE", code);
        editor.putString("com.eltelor.KEY_APP_USER_PHONE_ISO", iso);
        editor.commit();
        phoneCodesFragment.phoneView.update();
        phoneCodesFragment.closeDialog();
    }
}
