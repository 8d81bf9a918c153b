/*
 * Turns a click into one screen action chosen by the kind passed to the constructor: toggling a
 * city's follow state after a confirm dialog, opening the sleep start-time picker, copying
 * selected chat messages, closing a dialog or screen, opening a source link or a followers list,
 * checking a sign-up phone number, or opening a video's post with its comment form. Both fields
 * are final, so one instance always runs the same branch on the same target. Each branch reads and
 * writes the target's own fields and hands the work to helpers such as AppNavigator, DialogHelper
 * and AppUtils, keeping no state of its own.
 */
package app.listeners2;

import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eltelor.presentation.city.CityActivity;

import app.analytics.AppNavigator;
import app.dialog.SleepModeDialog;
import app.dialog.StartTimeSetListener;
import app.feed3.FeedType;
import app.model.Post2;
import app.model.User;

import com.eltelor.R;
import com.eltelor.presentation.city.CityAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.settings.language.SettingLanguagesActivity;
import com.eltelor.presentation.signup.SignUpPhoneActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;
import app.model2.UrlSchemes;

import app.utils.DialogHelper;
import errors.NoConnectionException;
import app.friends.TagFriendsDialog;
import logging.Logger;
import app.ui.inbox.ConversationItem;
import app.post.PostBundle;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.NumberParseException;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.signup.callbacks.PhoneErrorTextWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

/**
 * One click listener serves several screens. `kind` picks the branch, and `target` must be the
 * exact type that branch casts to, or the click throws ClassCastException. Any kind outside 0–8
 * runs the default branch, which expects a VideoPlayerActivity.
 * Kinds 1 and 5, of another app version, are CommentPostClickListener and
 * CommentSheetStickersClickListener.
 */
public final class ActionClickListener implements View.OnClickListener {

	/**
	 * Branch selector, fixed at construction, so the same value always takes the same branch.
	 */
	public final int kind;

	/**
	 * Held for the listener's lifetime, so the screen or holder stays reachable as long as a view
	 * keeps this listener.
	 */
	public final Object target;

	/**
	 * Nothing checks here that target matches kind; a mismatch shows up only when a click reaches
	 * the cast.
	 */
	public ActionClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0 -> {
				final var dp = (CityAdapter.CityDetailViewHolder) target;
				final CityAdapter adapter = dp.adapter;
				// The flip and reload sit inside the callback given to confirmAndRun, so the
				// city's state changes only if that helper calls it back.
				DialogHelper.confirmAndRun(adapter.activity, adapter.fragmentManager, () -> {
					// The header's follow prompt shows only while the city is not followed; as from the
					// city menu, DetailLoadTask sends the new state and hands the city back to the header.
					adapter.city.active = !adapter.city.active;
					((CityActivity) adapter.activity).new DetailLoadTask(adapter.city).execute();
				});
			}
			case 2 -> {
				final var sd = (SleepModeDialog) target;
				final int DEFAULT_STATE = SleepModeDialog.DEFAULT_STATE;
				Calendar.getInstance();
				// The picker opens at the stored hour, or 7 when the key holds nothing, with
				// minutes at 0 and a 12-hour clock (last argument false); StartTimeSetListener
				// gets the chosen time.
				final int hour = sd.prefs.preferences.getInt(" com.eltelor.KEY_MIN_SLEEP_TIME", 7);
				new TimePickerDialog(sd.getActivity(), new StartTimeSetListener(sd), hour, 0, false).show();
			}
			case 3 -> {
				ConversationActivity as = (ConversationActivity) target;
				int DEFAULT_STATE = ConversationActivity.DEFAULT_STATE;
				// copy the text of the selected messages, one per line
				final StringBuilder builder = new StringBuilder();
				// HashMap iteration order is not guaranteed, so the copied lines need not follow
				// the order of the conversation.
				final HashMap<Integer, ConversationItem> map = as.messageAdapter.selectedMessages;
				try {
					for (Integer key : map.keySet()) {
						final ConversationItem item = map.get(key);
						if (item != null) {
							builder.append(item.title);
							builder.append("\n");
						}
					}
					// Drops the trailing newline; with no non-null selections the builder is
					// empty, deleteCharAt(-1) throws, the catch swallows it, and nothing is copied
					// or toasted.
					builder.deleteCharAt(builder.length() - 1);
					final String tmp = builder.toString();
					final ClipboardManager clipboard = (ClipboardManager) as.getSystemService(Context.CLIPBOARD_SERVICE);
					// The label is the text plus a random UUID, so each copy gets a different
					// label while the clip content is just the text.
					final ClipData clip = ClipData.newPlainText(tmp + UUID.randomUUID(), tmp);
					clipboard.setPrimaryClip(clip);
					AppUtils.showShortToast(as, as.getString(R.string.text_copy_success));
				} catch (final Exception exception) {
					exception.printStackTrace();
				}
				// These steps run after the try in both cases, so selection mode ends and the main
				// toolbar returns even when copying failed.
				as.messageAdapter.clearSelection();
				ViewUtils.hide(as.toolsToolbar);
				ViewUtils.show(as.mainToolbar);
			}
			case 4 -> {
				final TagFriendsDialog dialog = (TagFriendsDialog) target;
				final int DEFAULT_STATE = TagFriendsDialog.DEFAULT_STATE;
				dialog.dismiss();
			}
			case 6 -> {
				final var ps = (ProfileSourceActivity) target;
				final int INITIAL_OFFSET = ProfileSourceActivity.INITIAL_OFFSET;
				// The profile link is prefixed with the scheme from UrlSchemes.getSchemeName(1)
				// and "://" before the browser opens it.
				final String url = UrlSchemes.getSchemeName(1) + "://" + ps.profile.link;
				AppNavigator.openBrowser(ps, url);
			}
			case 7 -> {
				final var ps = (ProfileUserActivity) target;
				final String userKey = ps.userKey;
				final Bundle bundle = new Bundle();
				bundle.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", userKey);
				bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", FeedType.USERS_I_FOLLOW);
				AppNavigator.startActivityWithBundle(ps, ProfileFollowersActivity.class, bundle);
			}
			case 8 -> {
				final var sl = (SettingLanguagesActivity) target;
				final int DEFAULT_VALUE = SettingLanguagesActivity.DEFAULT_VALUE;
				sl.onBackPressed();
			}
			case 9 -> {
				final var sa = (SignUpPhoneActivity) target;
				final int DEFAULT_FLAG = SignUpPhoneActivity.DEFAULT_FLAG;
				// getEditText can return null for a layout without a child field; then the click
				// does nothing.
				final EditText editText = sa.textInputLayoutPhone.getEditText();
				if (editText != null) {
					editText.addTextChangedListener(new PhoneErrorTextWatcher(sa));
					final String phoneNumber = editText.getText().toString().trim();
					// After trimming, a blank entry shows the required-field error and goes no
					// further.
					if (phoneNumber.isEmpty()) {
						sa.textInputLayoutPhone.setError(sa.getString(R.string.error_required));
					} else {
						String number = phoneNumber;
						// prepend the country code when the number doesn't start with it
						if (!number.startsWith(sa.phoneCode)) {
							String tmp = number;
							// charAt(0) is safe because the number is not empty; with phoneCode
							// "+33" and input "0612345678", the zero goes and number becomes
							// "+33612345678".
							if (number.charAt(0) == '0') {
								tmp = tmp.replaceFirst("0", "");
							}
							number = sa.phoneCode + tmp;
						} else {
							// drop the first zero when the part after the country code starts with one
							final String nationalNumber = number.replace(sa.phoneCode, "");
							if (!nationalNumber.isEmpty() && nationalNumber.charAt(0) == '0') {
								number = number.replaceFirst("0", "");
							}
						}
						// Validity comes from libphonenumber parsing the trimmed input as typed,
						// with identity.third as the region; the rebuilt number is only the extra
						// passed on.
						final String regionCode = sa.identity.third;
						final PhoneNumberUtil checker = PhoneNumberUtil.getInstance();
						boolean isValid;
						try {
							isValid = checker.isValidNumber(checker.parse(phoneNumber, regionCode));
						} catch (final NumberParseException exception) {
							exception.printStackTrace();
							isValid = false;
						}
						if (isValid) {
							sa.textInputLayoutPhone.setError(null);
							try {
								final ConnectivityManager cm = (ConnectivityManager) sa.getSystemService(Context.CONNECTIVITY_SERVICE);
								final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
								// getActiveNetworkInfo may return null; the verification screen
								// opens only with a network that is connected or connecting, else
								// NoConnectionException goes to the catch below.
								if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
									final Intent intent = new Intent(sa, SignUpPhoneVerificationActivity.class);
									intent.putExtra("com.example.hmo.KEY_PHONE_NUMBER", number);
									sa.startActivity(intent);
								} else {
									throw new NoConnectionException();
								}
							} catch (final Exception exception) {
								Logger.error("%s", exception);
								// After logging, NoConnectionException maps to the no-connection
								// toast and any other failure, such as startActivity throwing, to
								// the generic one.
								final String msg = exception instanceof NoConnectionException
										? sa.getString(R.string.error_noconnection)
										: sa.getString(R.string.error_unknown);
								AppUtils.showShortToast(sa, msg);
							}
						} else {
							sa.textInputLayoutPhone.setError(sa.getString(R.string.error_verification_invalid_phone));
						}
					}
				}
			}
			// Every kind without its own case lands here (1, 5, and anything below 0 or above 9),
			// so those kinds need a VideoPlayerActivity target.
			default -> {
				final var vp = (VideoPlayerActivity) target;
				final int DEFAULT_FLAG = VideoPlayerActivity.DEFAULT_FLAG;
				final ArrayList<User> userList = new ArrayList<>();
				final Post2 post = vp.post;
				final PostBundle bundle = new PostBundle();
				bundle.post = post;
				// The detail screen is asked to open this one post at position 0 with the comment
				// form open and scrolled to comments, no reply target, nobody to mention, and
				// marked as video.
				bundle.postCurrentPosition = 0;
				bundle.isOpenFormComment = true;
				bundle.isScrollToComment = true;
				bundle.commentReplay = null;
				bundle.navigationStartType = null;
				bundle.navigationLoadType = 0;
				bundle.userToMention = userList;
				bundle.isVideo = true;
				final Intent intent = AppNavigator.createPostDetailIntent(vp, bundle);
				vp.startActivity(intent);
				AppNavigator.applySlideInTransition(vp);
			}
		}
	}

}
