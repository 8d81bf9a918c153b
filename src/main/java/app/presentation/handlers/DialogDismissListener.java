package app.presentation.handlers;

import android.view.View;

import app.dialog.SuccessTagDialog;
import app.dialog2.PhotoViewDialog;

/**
 * Kinds 1 and 2 close their dialogs, and any other kind passes the
 * click to RegisterActivity.
 * That default, of another app version, stands beside it as RegisterClickListener; other kinds now do nothing.
 * Kind 0 of the city copy that stays out is com.eltelor.presentation.city.CityWeatherClickListener.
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
            case 1:
                ((PhotoViewDialog) owner).dismiss();
                return;
            case 2:
                ((SuccessTagDialog) owner).dismiss();
                return;
        }
    }
}
