/*
 * Serves as a single click listener for many screens, choosing the action by opcode and casting
 * target to the class that opcode expects. Each case reaches into the target's fields or methods:
 * navigation, opening a link in a Custom Tab, camera or permission launch, theme change, switching
 * a chat's media panel, resetting a search, going back, or pasting a verification code. Every
 * opcode without its own case falls to the last branch, which expects a phone verification screen.
 */
package app.dispatch;

import links.LinkDao;
import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.analytics.AppNavigator;
import app.deeplink.AppHelper;
import app.dialog.ImagePickerDialogFragment;
import app.dialog.ThemeDialogFragment;
import app.feed3.FeedType;
import app.friends.ShareFriendsDialog;
import app.notifications.NotificationsFragment;
import app.postdetail.PostDetailAdapter;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.browser.BrowserActivity;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.SettingsActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.RegisterActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Fixed at construction; a target that is not of the class the opcode's case casts to throws
     * ClassCastException on the first click.
     */
    public final int opcode;
    public final Object target;

    public ClickDispatcher(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (opcode) {
            case 0: { //sign up
                UserActivitiesActivity activityReference = (UserActivitiesActivity) target;

                AppNavigator.startActivityWithTransition(activityReference, SignUpActivity.class);
                break;
            }
            case 1: { //open link
                BrowserActivity activity = (BrowserActivity) target;

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A freshly built Intent carries no extras, so this branch always runs and the
                    // null-binder session extra marks the view intent as a Custom Tab without a
                    // session.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle b = new Bundle();
                        BundleCompat.putBinder(b, "android.support.customtabs.extra.SESSION", null);
                        intent.putExtras(b);
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.putExtras(new Bundle());
                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                    // Uri.parse throws on a null url; that and a missing handler activity both end
                    // in the catch below.
                    intent.setData(Uri.parse(activity.url));
                    ContextCompat.startActivity(activity, intent, null);
                } catch (Exception e) {
                    // a failure to open the link is ignored
                }
                break;
            }
            case 2: {
                WeatherActivity activity = (WeatherActivity) target;
                activity.onBackPressed();
                break;
            }
            case 4: {
                ImagePickerDialogFragment clickListener = (ImagePickerDialogFragment) target;

                //for camera press
                try {
                    // requireActivity throws IllegalStateException once the fragment is detached,
                    // which the catch turns into a printed stack trace.
                    if (AppHelper.isPermissionGranted(clickListener.requireActivity(), "android.permission.CAMERA")) {
                        // With the permission granted the camera starts directly; otherwise the
                        // permission array is passed to pickImagesLauncher.
                        clickListener.cameraLauncher.launch(null);
                    } else {
                        //request the camera permission first
                        clickListener.pickImagesLauncher.launch(new String[]{"android.permission.CAMERA"});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case 5: {
                //dark
                ThemeDialogFragment clickListener = (ThemeDialogFragment) target;

                // Theme mode 2 is stored before PrefetchTask starts and before the dialog closes.
                clickListener.prefs.setThemeMode(2);
                clickListener.new PrefetchTask().execute(new Void[0]);

                //just close the dialog
                clickListener.dismiss();
                break;
            }
            case 6: {
                //numbers
                ConversationActivity clickListener = (ConversationActivity) target;

                // mediaType is kept on the activity and also passed to loadMessages at the end, so
                // both hold 2.
                clickListener.mediaType = 2;

                //hide the keyboard first
                AppUtils.hideKeyboardFrom(clickListener, clickListener.messageInput);
                // Focus is cleared after the keyboard is hidden and then moved to gifsRecycler, so
                // the message input does not take it back.
                if (clickListener.messageInput.isFocused()) {
                    clickListener.messageInput.clearFocus();
                }

                //focus background
                clickListener.gifsRecycler.requestFocus();

                // The big emoji and sticker panels hide while the shared emoji panel, the gif
                // panel and the gif search box show.
                ViewUtils.hide(clickListener.bigEmojisLayout, clickListener.stickersLayout);

                ViewUtils.show(clickListener.parentEmojisLayout, clickListener.gifsLayout, clickListener.gifSearchInput);

                //setup
                clickListener.loadMessages(clickListener.mediaType);
                break;
            }
            case 7: {
                ShareFriendsDialog clickListener = (ShareFriendsDialog) target;

                clickListener.dismiss();
                break;
            }
            case 8: {
                NotificationsFragment clickListener = (NotificationsFragment) target;
                DialogSignInContinue.newInstance().showIfNotAdded(clickListener.getParentFragmentManager());
                break;
            }
            case 9: {
                //open link
                PostDetailAdapter.PostViewHolder clickListener = (PostDetailAdapter.PostViewHolder) target;

                // The holder supplies its own context and reads the post from the adapter it
                // belongs to.
                AppNavigator.openNewsItem(clickListener.context, clickListener.adapter.post);
                break;
            }
            case 11: { //clear the current search
                SearchExploreActivity activity2 = (SearchExploreActivity) target;

                // Both the visible text and the stored searchQuery are cleared, so neither keeps
                // the old query.
                activity2.searchInput.setText("");

                activity2.searchQuery = "";

                //hide keyboard
                AppUtils.hideKeyboard(activity2);
                activity2.searchInput.clearFocus();
                // Focus goes to the dummy input so the real search box stays unfocused after the
                // keyboard hides.
                activity2.searchDummyInput.requestFocus();

                //reset to the default initial layout
                activity2.resetSearch();
                break;
            }
            case 12: {
                // Here target is the task, not the activity; the activity is reached through the
                // task's owner field.
                SearchExploreActivity activity3 = ((SearchExploreActivity.LoadUsersToFollowTask) target).owner;

                AppNavigator.openExploreMore(activity3, FeedType.USERS_TO_FOLLOW);
                break;
            }
            case 13: {
                SettingsActivity clickListener = (SettingsActivity) target;
                clickListener.onBackPressed();
                break;
            }
            case 14: {
                SettingTopicsActivity clickListener = (SettingTopicsActivity) target;
                clickListener.onBackPressed();
                break;
            }
            case 15: {
                RegisterActivity.setLightStatusBar((RegisterActivity) target);
                break;
            }
            case 16: {
                SignUpEmailVerificationActivity closeListener = (SignUpEmailVerificationActivity) target;
                closeListener.submitCode();
                break;
            }

            // Runs for opcodes 3 and 10 and for every opcode without a case, negative ones
            // included.
            default: { //paste the code from the clipboard
                SignUpPhoneVerificationActivity clickListener = (SignUpPhoneVerificationActivity) target;

                // With no clip, or a clip without items, the click does nothing and shows no
                // toast.
                if (clickListener.clipboardManager.getPrimaryClip() != null && clickListener.clipboardManager.getPrimaryClip().getItemCount() >= 1) {
                    CharSequence clipText = clickListener.clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    // An item without text, such as one holding only a URI, is treated as an empty
                    // string before validation.
                    String text = (clipText != null ? clipText : "").toString();

                    // capture code from string
                    if (LinkDao.isValidCode(text)) {
                        // The whole clipboard text is handed to fillCodeFields once LinkDao
                        // accepts it.
                        clickListener.fillCodeFields(text);

                    } else {
                        // invalid code
                        AppUtils.showShortToast(clickListener, clickListener.getString(R.string.error_verification_invalidcode));
                    }
                }
            }
        }
    }
}
