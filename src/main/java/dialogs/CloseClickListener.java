package dialogs;

import android.view.View;

import com.eltelor.presentation.posting.PostingActivity;

/** The posting screen's close button: leaves the screen as back does. */
public final class CloseClickListener implements View.OnClickListener {
    public final PostingActivity activity;

    public CloseClickListener(int kind, Object target) {
        this.activity = (PostingActivity) target;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
