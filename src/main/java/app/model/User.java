/*
 * Holds a user's profile, keys, follow counters and verification flags, and reads and writes the
 * current user through AppPreferences. isLoggedIn, load, getCurrentUser and getCurrent all read
 * through loadUser, and save writes through saveUser. A failed read returns null instead of
 * throwing, so callers must check for null. showVerifiedBadge sets an image's visibility and
 * drawable from accountType and the verification fields.
 */
package app.model;

import android.content.Context;
import android.widget.ImageView;

import status.ResultCodes;
import app.logging.Logger2;
import app.settings.AppPreferences;
import app.utils.ViewUtils;
import com.eltelor.R;

import java.io.Serializable;
import java.util.Objects;

/**
 * User connected to the app
 */
public final class User implements Serializable {

	public static final long serialVersionUID = 490444917L;

	public long userId;
	public String name = "";
    public String userName = "";
    public int accountType = 1;
    public long lastSeen;
    public boolean isActive;
    public boolean isDisabled;

	public boolean isBlocked = false;
	public boolean isMuted = false;
    public String photo = "";
	public String email = "";
    public String country = "";
    public boolean isPublic = false;

    public int followers = 0;
    public int following = 0;

	public String publicKey = "";
    public String privateKey = "";

    public boolean isOnline = false;
    public boolean isFollowing = false;
    public boolean isFollowed = false;
    // Picked in the invite-contacts list; the row click (comment.ui.MultiClickListener 3) flips it.
    public boolean selected = false;

	public boolean verifiedBrand;
	public boolean verifiedSource;
	public int verifiedLevel;
	public boolean isWoman;

	/**
	 * @return True if the user is logged
	 */
	public static boolean isLoggedIn(final Context context) {
		// get the current user
		final User user = loadUser(context);
		// Logged in only when a user is stored and both privateKey and email are non-empty; a null
		// result from loadUser gives false.
		return user != null && !user.privateKey.isEmpty() && !user.email.isEmpty();
	}

   public boolean isRecentlyActive() {
		try {
			long now = System.currentTimeMillis()  / 1000;
			// lastSeen is compared in seconds, like now; the user is recent when seen within the
			// last 300 seconds. Example: with now 1000000, lastSeen 999800 gives true and 999700
			// gives false.
			return lastSeen > (now - 300);
		} catch(Exception ignored) {
		}

		return false;
	}

	/**
	 * @return name without space character
	 */
	public String getNameWithoutSpaces() {
		// Removes only the space character; tabs and other whitespace stay, so "a b\tc" becomes
		// "ab\tc".
		return name.replace(" ", "");
	}

	/**
	 * Show Icon
	 */
	public void showVerifiedBadge(final Context context, final ImageView img) {
		final int drawable;
		// Case 1 shows a gray badge at verifiedLevel 0 and the colored one at 1; any other level
		// returns after showing the view, leaving its drawable unchanged. Case 0 shows the red
		// badge. Unverified users in either case, and case 2, hide the view. Any other result
		// leaves the view untouched.
		switch (ResultCodes.ordinal(accountType)) {
			case 1:

				if(isVerified()) {
					ViewUtils.show(img);
					if(verifiedLevel == 0) {
						drawable = R.drawable.ic_verified_source_gray;
					} else if(verifiedLevel == 1) {
						drawable = R.drawable.ic_verified_source;
					} else {
						return;
					}
				} else {
					ViewUtils.hide(img);
					return;
				}

				break;
			case 0:
				if(isVerified()) {
                    ViewUtils.show(img);
                    drawable = R.drawable.ic_verified_source_red;
				} else {
                    ViewUtils.hide(img);
					return;
                }
                break;
			case 2:
				ViewUtils.hide(img);
				return;
			default:
				return;
		}
		// Reached only when a case set drawable and broke out of the switch.
		img.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, drawable));
	}



	/**
	 * Is the user has verified accounts ?
	 */
	public boolean isVerified() {
		return verifiedBrand || verifiedSource;
	}

    @Override
    public String toString() {
        return "User{" +
                "id=" + userId +
                ", name='" + name + '\'' +
                ", userName='" + userName + '\'' +
                ", photo='" + photo + '\'' +
                ", email='" + email + '\'' +
                ", country='" + country + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", privateKey='" + privateKey + '\'' +
                '}';
    }

    /**
	 * Return the essential informations of te current user
	 * @return User
	 */
	public static User loadUser(final Context context) {
		try {
			// Any exception from the preferences is logged and turned into a null return.
			return AppPreferences.getInstance(context).getUser();
		} catch(Exception e) {
			Logger2.error(e);
		}
		return null;
	}

	/**
	 * Save the user in the preferences
	 */
	public static void saveUser(final Context context, User user) {
		try {
			// A failure is printed and swallowed, so callers cannot tell whether the save
			// succeeded.
			AppPreferences.getInstance(context).saveUser(user);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

    /** loadUser and saveUser under the names the phone sign-up screen and the username dialog call. */
    public static User load(final Context context) {
        return loadUser(context);
    }

    public static void save(final Context context, User user) {
        saveUser(context, user);
    }







	/* @return trimmed name */
	public String getTrimmedName() {
		// trim removes leading and trailing whitespace only; inner spaces stay.
		return name.trim();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		User user = (User) o;
		// Compares identity and credentials only: userId, name, userName, accountType, email and
		// both keys. Counters, flags and photo are ignored.
		return userId == user.userId &&
				Objects.equals(name, user.name) &&
				Objects.equals(userName, user.userName) &&
				Objects.equals(accountType, user.accountType) &&
				Objects.equals(email, user.email) &&
				Objects.equals(publicKey, user.publicKey) &&
				Objects.equals(privateKey, user.privateKey);
	}

	@Override
	public int hashCode() {
		int result = (int) (userId ^ (userId >>> 32));
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (userName != null ? userName.hashCode() : 0);
		// accountType enters through ResultCodes.ordinal unless it is 0, which adds 0; the other
		// fields match those equals compares.
		result = 31 * result + (accountType != 0 ? ResultCodes.ordinal(accountType) : 0);
		result = 31 * result + (email != null ? email.hashCode() : 0);
		result = 31 * result + (publicKey != null ? publicKey.hashCode() : 0);
		result = 31 * result + (privateKey != null ? privateKey.hashCode() : 0);
		return result;
	}

    /** The signed-in user as stored on this device (as loadUser). */
    public static User getCurrentUser(final Context context) {
        return loadUser(context);
    }

    /** The same as getCurrentUser, under the name the profile editor calls. */
    public static User getCurrent(final Context context) {
        return loadUser(context);
    }

    public String getName() {
        return name;
    }
}
