/*
 * Click handler whose action code decides how target is cast. Action 0 expects a
 * SourceAdapter.FooterViewHolder and switches the home screen to page 3. Any other action expects
 * a SignUpEmailVerificationActivity and backs out of it. A target of the wrong type throws
 * ClassCastException.
 */
package app.feed5;

import android.view.View;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        Object t = target;
        switch (action) {
            case 0:
                SourceAdapter.FooterViewHolder holder = (SourceAdapter.FooterViewHolder) t;
                ((HomeActivity) holder.outer.activity).selectPage(3);
                break;
            default:
                SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) t;
                int i = SignUpEmailVerificationActivity.DEFAULT_CODE;
                activity.onBackPressed();
                activity.finish();
                break;
        }
    }

    public ClickActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
