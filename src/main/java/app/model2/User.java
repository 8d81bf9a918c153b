/*
 * Serializable account model plus static helpers for the signed-in user stored in AppSettings.
 * getCurrentUser is the single read path: every alias, hasKeys and getBadgeType go through it, and
 * saveCurrentUser is the write path. Instance methods build the display name and decide online
 * status. They also show the verification badge, either in an ImageView or as an inline span whose
 * tap goes to VerifiedBadgeClickListener or UserNameClickableSpan.
 */
package app.model2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;

import app.enums.ConstantsList;
import logging.Logger2;
import app.settings3.AppSettings;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import com.eltelor.R;

import java.io.Serializable;
import java.util.Objects;

public final class User implements Serializable {

    public long userId;
    public String name = "";
    public String userName = "";
    public boolean isPrivate;
    public boolean isHiddenActivities;
    public String why = "";
    public String photo = "";
    public String email = "";
    public String country = "";
    public String genderProfile = "0";
    public String phone = "";
    public String bio = "";
    public String userEmail = "";
    public String city = "";
    public String publicKey = "";
    public String privateKey = "";
    public String cover = "";
    public boolean toFollow = false;
    public boolean isFollowed = false;
    public boolean interested = false;
    public boolean isSpammer = false;
    public boolean isSelected = false;
    public boolean followBack = false;
    public boolean followPending = false;
    public boolean woman = false;
    public boolean iBlockedHim;
    public boolean isMe;
    public boolean heBlockedMe;
    public boolean blocked;
    public boolean isVerified;
    public boolean verified;

    public int partnership;
    public int karma = 0;

    /**
     * Seconds since the epoch, as compared by isOnline.
     */
    public long lastConnect;

    public int userType = 1;

    /**
     * Any failure reading settings is logged and turned into null, so every caller must handle a
     * null user.
     */
    public static User getCurrentUser(Context context) {
        try {
            return AppSettings.getInstance(context).getUser();
        } catch (Exception ignore) {
            Logger2.logException(ignore);
            return null;
        }
    }

    /**
     * Write failures are only printed, never rethrown, so callers cannot tell whether the user was
     * stored.
     */
    public static void saveCurrentUser(Context context, User user) {
        try {
            AppSettings.getInstance(context).setUser(user);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /** getCurrentUser and saveCurrentUser under the names the API client and its callers use. */
    public static User getCurrent(Context context) {
        return getCurrentUser(context);
    }

    public static User fromContext(Context context) {
        return getCurrentUser(context);
    }

    public static void saveCurrent(Context context, User user) {
        saveCurrentUser(context, user);
    }

    public static void save(Context context, User user) {
        saveCurrentUser(context, user);
    }


    public static boolean hasKeys(Context context) {
        User user = getCurrentUser(context);
        // True only with a signed-in user whose privateKey and email are both non-empty.
        return user != null && !user.privateKey.isEmpty() && !user.email.isEmpty();
    }

    /**
     * Returns 1 unless the signed-in user has keys and is verified. In that case partnership 0
     * gives 2 and 1 gives 3, while any other partnership keeps 1; e.g. verified with partnership 1
     * yields 3. The stored user is read twice, once here and once inside hasKeys.
     */
    public static int getBadgeType(Context context) {
        int badgeType = 1;
        User currentUser = getCurrentUser(context);
        if (currentUser != null && User.hasKeys(context) && currentUser.verified) {
            if (currentUser.partnership == 0) {
                badgeType = 2;
            } else if (currentUser.partnership == 1) {
                badgeType = 3;
            }
        }
        return badgeType;
    }

    @Override
    public String toString() {
        // The privateKey is masked as *** so this string never carries it, and userType prints
        // through PostSourceMapper.toConstant.
        return "User{" +
                "id=" + userId +
                ", name='" + name + '\'' +
                ", userName='" + userName + '\'' +
                ", why='" + why + '\'' +
                ", photo='" + photo + '\'' +
                ", email='" + email + '\'' +
                ", country='" + country + '\'' +
                ", genderProfile='" + genderProfile + '\'' +
                ", phone='" + phone + '\'' +
                ", bio='" + bio + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", city='" + city + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", privateKey='***'" +
                ", cover='" + cover + '\'' +
                ", toFollow=" + toFollow +
                ", isFollowed=" + isFollowed +
                ", isSpammer=" + isSpammer +
                ", isSelected=" + isSelected +
                ", isPrivate=" + isPrivate +
                ", isHiddenActivities=" + isHiddenActivities +
                ", followBack=" + followBack +
                ", followPending=" + followPending +
                ", woman=" + woman +
                ", iBlockedHim=" + iBlockedHim +
                ", isMe=" + isMe +
                ", heBlockedMe=" + heBlockedMe +
                ", blocked=" + blocked +
                ", isVerified=" + isVerified +
                ", verified=" + verified +
                ", partnership=" + partnership +
                ", totalFollowers=" + 0 +
                ", totalFollowing=" + 0 +
                ", score=" + 0 +
                ", karma=" + karma +
                ", lastConnect=" + lastConnect +
                ", userType=" + PostSourceMapper.toConstant(userType) +
                '}';
    }

    /**
     * A name holding the literal text "null" becomes empty; any other name is trimmed at both
     * ends.
     */
    public String getDisplayName() {
        if ("null".equals(name)) {
            return "";
        }
        return name.trim();
    }

    public String getNameWithoutSpaces() {
        // Removes only ordinary spaces; tabs and other whitespace stay.
        return name.replace(" ", "");
    }

    public boolean isOnline() {
        try {
            long time = System.currentTimeMillis() / 1000;
            // Online means a connection within the last 300 seconds, strictly: with now at
            // 1000000, lastConnect 999701 is online and 999700 is not.
            return lastConnect > time - 300;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Equality uses userId, name, userName, userType, email and both keys. Flags, photo, karma and
     * lastConnect are ignored, and hashCode folds the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        User user = (User) o;

        if (userId != user.userId) {
            return false;
        }
        if (!Objects.equals(name, user.name)) {
            return false;
        }
        if (!Objects.equals(userName, user.userName)) {
            return false;
        }
        if (userType != user.userType) {
            return false;
        }
        if (!Objects.equals(email, user.email)) {
            return false;
        }
        if (!Objects.equals(publicKey, user.publicKey)) {
            return false;
        }
        return Objects.equals(privateKey, user.privateKey);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves before the 31-based fold; a
        // userType of 0 adds 0, while other values add ConstantsList.hashOf.
        int result = (int) (userId ^ (userId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (userType != 0 ? ConstantsList.hashOf(userType) : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (publicKey != null ? publicKey.hashCode() : 0);
        result = 31 * result + (privateKey != null ? privateKey.hashCode() : 0);
        return result;
    }

    public void showVerifiedBadge(Context context, ImageView badgeView) {

        // 0 marks no badge: only a verified user with partnership 0 (gray icon) or 1 (colored
        // icon) gets one.
        int drawableResId = 0;

        if (verified) {
            if (partnership == 0) {
                drawableResId = R.drawable.ic_verified_source_gray;
            } else if (partnership == 1) {
                drawableResId = R.drawable.ic_verified_source;
            }
        }

        if (drawableResId != 0) {
            ViewUtils.showViews(badgeView);
            Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableResId);
            badgeView.setImageDrawable(drawable);

            // The click listener is attached only when the badge shows; tapping it opens billing
            // for the signed-in owner.
            badgeView.setOnClickListener(new VerifiedBadgeClickListener(context, this));
        } else {
            ViewUtils.hideViewsGone(badgeView);
        }
    }

    public SpannableString buildNameWithBadge(Context context, int badgeSizeInDp) {
        SpannableString ss = null;
        try {
            int badgeSizeInPixels = DisplayUtils.dpToPx(context, badgeSizeInDp);
            // A trailing " *" reserves one character for the badge. E.g. the name "Ann" gives "Ann
            // *", and lastIndexOf puts the spans on index 4 to 5 even if the name itself holds an
            // asterisk.
            String content = getDisplayName() + " *";
            ss = new SpannableString(content);

            // -1 means no badge, in which case the result is the bare display name without the
            // placeholder.
            int drawableResId = -1;

            if (verified) {
                if (partnership == 0) {
                    drawableResId = R.drawable.ic_verified_source_gray;
                } else if (partnership == 1) {
                    drawableResId = R.drawable.ic_verified_source;
                }
            }

            if (drawableResId != -1) {

                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableResId);

                if (drawable != null) {

                    // DynamicDrawableSpan sizes the image from these bounds, so the badge is a
                    // square of badgeSizeInDp converted to pixels.
                    drawable.setBounds(0, 0, badgeSizeInPixels, badgeSizeInPixels);

                    VerifiedDrawableSpan span = new VerifiedDrawableSpan(drawable);
                    UserNameClickableSpan clickableSpan = new UserNameClickableSpan(context, this);

                    int start = content.lastIndexOf("*");
                    int end = start + 1;

                    // The clickable span and the image span cover the same single character, so
                    // tapping the badge image triggers the span's billing check.
                    ss.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                ss = new SpannableString(getDisplayName());
            }
        } catch (Exception ignored) {
            Logger2.logError(ignored);
            ss = new SpannableString(getDisplayName());
        }

        return ss;
    }

    /** The signed-in user's badge type, under the names the feeds ask for it (see getBadgeType). */
    public static int getAccountType(Context context) {
        return getBadgeType(context);
    }

    /**
     * Another alias for getBadgeType, returning the same 1, 2 or 3.
     */
    public static int getUserType(Context context) {
        return getBadgeType(context);
    }
}
