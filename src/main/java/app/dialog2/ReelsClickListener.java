package app.dialog2;

import android.view.View;

import com.eltelor.presentation.reels.ReelsActivity;

/**
 * The kind selects the action, and target must have the type that kind casts to; kinds above 2
 * verify the code.
 * Kind 1 and that default, of another app version, stand beside it as PostTypeThreeClickListener
 * and VerifyCodeClickListener.
 */
public final class ReelsClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 2:
        ((ReelsActivity) this.target).onBackPressed();
        break;
    }
  }

  public ReelsClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
