package clicks;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog2.PictureSourceSheet;

/**
 * The upload button of a form with no pictures yet (kind 4: a ticket reply form): opens the
 * picture source sheet, which hands the chosen pictures back to the form.
 */
public final class UploadClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment form;

    public UploadClickListener(int kind, Fragment form) {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        new PictureSourceSheet().showSheet(form.getChildFragmentManager());
    }
}
