package app.dialog;

import android.view.View;

/**
 * The close button of this package's error dialog. Action 0 of the merged ActionClickListener;
 * only ErrorDialogFragment, which the app no longer shows (its screens show app.dialog2's), builds
 * it, so it stands beside that dialog, out of the build.
 */
public final class ErrorCloseClickListener implements View.OnClickListener {

    public final Object target;

    public ErrorCloseClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
                ErrorDialogFragment fragment = (ErrorDialogFragment) target;
                fragment.dismiss();
    }
}
