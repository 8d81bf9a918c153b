/*
 * Routes a view click to one of several screen actions, chosen by the integer kind given at
 * construction and applied to the object passed with it. The listener keeps no state beyond these
 * two final fields. Each branch reads or writes fields of its target, such as the browser's url
 * and progress bar or the verification screen's dialog, so those fields must be set before the
 * click.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.eltelor.R;
import com.eltelor.presentation.browser.BrowserActivity;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.city.weather.WeatherMenuDialog;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.comment2.CommentFormFragment;
import app.deeplink.AppHelper;
import app.dialog.ImagePickerDialogFragment;
import app.dialog.ThemeDialogFragment;
import app.friends.SuccessTagDialog;
import app.model.City;
import app.util2.DialogFactory;
import app.utils.ViewUtils;

/**
 * Same pattern as ClickListener: `kind` 0–6 choose a branch and any other value runs the
 * resend-code branch, so `target` must match the kind.
 * Kind 5, of another app version, is app.listeners.ConversationPanelsCloseListener.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Shows the progress bar before starting the resolve task for the page's current
                // url; the task is an inner class bound to this activity.
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                String url = browserActivity.url;
                ViewUtils.showViews(browserActivity.progressBar);
                browserActivity.new ResolveUrlTask(url).execute(new Void[0]);
                return;
            case 1:
                WeatherActivity weatherActivity = (WeatherActivity) this.target;
                City city = weatherActivity.city;
                // With no city loaded the click does nothing. Otherwise the city goes into the
                // dialog's arguments bundle, which the fragment keeps if it is recreated.
                if (city != null) {
                    WeatherMenuDialog weatherMenuDialog = new WeatherMenuDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.example.hmo.bns.KEY_CITY", city);
                    weatherMenuDialog.setArguments(bundle);
                    FragmentManager fragmentManager = weatherActivity.getSupportFragmentManager();
                    if (!weatherMenuDialog.isAdded()) {
                        weatherMenuDialog.show(fragmentManager, WeatherMenuDialog.class.getCanonicalName());
                    }
                }
                return;
            case 2:
                ViewUtils.hideViews(((CommentFormFragment) this.target).emojiLayout);
                return;
            case 3:
                ((ImagePickerDialogFragment) this.target).pickImageLauncher.launch("image/*");
                return;
            case 4:
                ThemeDialogFragment themeDialogFragment = (ThemeDialogFragment) this.target;
                // Mode 3 is stored before the prefetch task starts and the dialog closes;
                // ClickListener kind 3 follows the same steps with mode 1.
                themeDialogFragment.prefs.setThemeMode(3);
                themeDialogFragment.new PrefetchTask().execute(new Void[0]);
                themeDialogFragment.dismiss();
                return;
            case 6:
                SuccessTagDialog successTagDialog = (SuccessTagDialog) this.target;
                int i = SuccessTagDialog.DEFAULT_FLAG;
                AppHelper.shareInvite(successTagDialog.requireActivity(), successTagDialog.comment);
                return;
            default:
                SignUpEmailVerificationActivity signUpEmailVerificationActivity = (SignUpEmailVerificationActivity) this.target;
                // Any earlier dialog is dismissed first so it is not left on screen when the field
                // is replaced. The cancel action reads the field when it runs, so it dismisses the
                // new dialog.
                DialogFactory.dismissDialog(signUpEmailVerificationActivity.dialog);
                signUpEmailVerificationActivity.dialog = DialogFactory.createCancelableProgressDialog(signUpEmailVerificationActivity, signUpEmailVerificationActivity.getString(R.string.label_resending), () -> DialogFactory.dismissDialog(signUpEmailVerificationActivity.dialog));
                // The code is resent to the email already stored on the activity.
                signUpEmailVerificationActivity.new SendCodeTask(signUpEmailVerificationActivity.email).execute(new Void[0]);
                return;
        }
    }

    /**
     * Neither argument is checked here; a target that does not fit the kind fails only on click,
     * with a ClassCastException.
     */
    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
