package app.presentation.handlers;

import android.view.View;

import com.eltelor.presentation.signup.RegisterActivity;
import com.eltelor.presentation.city.CityDetailAdapter;

import app.dialog.SuccessTagDialog;
import app.dialog2.PhotoViewDialog;
import app.model2.LaunchMode;
import app.navigation.Navigator;

/**
 * Kind 0 opens the holder's city, kinds 1 and 2 close their dialogs, and any other kind passes the
 * click to RegisterActivity.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogDismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CityDetailAdapter.CityDetailHolder holder = (CityDetailAdapter.CityDetailHolder) owner;
                // holder.adapter.city must already be set when this view is clicked.
                Navigator.openCity(holder.context, holder.adapter.city.details, LaunchMode.START_FROM_OUTSIDE);
                return;
            }
            case 1:
                ((PhotoViewDialog) owner).dismiss();
                return;
            case 2:
                ((SuccessTagDialog) owner).dismiss();
                return;
            default:
                RegisterActivity.handleClick((RegisterActivity) owner);
        }
    }
}
