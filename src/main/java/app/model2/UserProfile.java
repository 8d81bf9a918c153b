/*
 * A mutable, serializable user profile that holds identity, relationship flags, counters and
 * free-text details as public fields. The text getters return "" for null or the literal "null".
 * buildNameWithBadge turns the full name into a SpannableString and puts a badge image and a click
 * span on a trailing marker character when the user is verified with partnership 0 or 1; otherwise
 * it returns the plain name. Any exception during that build is logged and the plain name is
 * returned instead.
 */
package app.model2;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger2;
import app.utils.DisplayUtils;

public final class UserProfile implements java.io.Serializable {

    public int id;
    public String publicKey;
    public String fullName, username, photo;
    public int woman;
    public boolean verified;
    public long lastConnect;
    public int reputation;
    public int defaultLanguage;
    public int defaultCountry;
    public boolean mine;
    public boolean isMe;
    public boolean notifications;
    public boolean following;
    public boolean followBack;
    public boolean followPending;
    public boolean iBlockedHim;
    public int partnership;
    public boolean notInterested;
    public boolean heBlockedMe;
    public int followersCount;
    public int followingCount;
    public String birth;
    public String city;
    public String country;
    public String relationship;
    public String work;
    public String education;
    public String hobbies;
    public String bio;
    public String socialProfiles;
    public String joinDate;
    public String primaryColor;
    public String secondaryColor;
    public boolean showRequestActions;
    public boolean isPrivate;
    public boolean hiddenActivities;
    /**
     * Both lists start empty, while the string fields start null.
     */
    public List<User> followerList = new ArrayList<>();
    public List<Topic> interests = new ArrayList<>();

    public UserProfile() {
    }

    @Override
    public final String toString() {
        return "UserProfile{" +
                "id=" + this.id +
                ", publicKey='" + this.publicKey + '\'' +
                ", fullName='" + this.fullName + '\'' +
                ", username='" + this.username + '\'' +
                ", photo='" + this.photo + '\'' +
                ", isWoman=" + this.woman +
                ", verified=" + this.verified +
                ", lastConnect=" + this.lastConnect +
                ", reputation=" + this.reputation +
                ", defaultLanguage=" + this.defaultLanguage +
                ", defaultCountry=" + this.defaultCountry +
                ", mine=" + this.mine +
                ", isMe=" + this.isMe +
                ", notifications=" + this.notifications +
                ", following=" + this.following +
                ", followBack=" + this.followBack +
                ", followPending=" + this.followPending +
                ", iBlockedHim=" + this.iBlockedHim +
                ", partnership=" + this.partnership +
                ", notInterested=" + this.notInterested +
                ", heBlockedMe=" + this.heBlockedMe +
                ", followersCount=" + this.followersCount +
                ", followingCount=" + this.followingCount +
                ", birth='" + this.birth + '\'' +
                ", city='" + this.city + '\'' +
                ", country='" + this.country + '\'' +
                ", relationship='" + this.relationship + '\'' +
                ", work='" + this.work + '\'' +
                ", education='" + this.education + '\'' +
                ", hobbies='" + this.hobbies + '\'' +
                ", bio='" + this.bio + '\'' +
                ", socialProfiles='" + this.socialProfiles + '\'' +
                ", joinDate='" + this.joinDate + '\'' +
                ", primaryColor='" + this.primaryColor + '\'' +
                ", secondaryColor='" + this.secondaryColor + '\'' +
                ", showRequestActions=" + this.showRequestActions +
                ", isPrivate=" + this.isPrivate +
                ", isHiddenActivities=" + this.hiddenActivities +
                ", followers=" + this.followerList +
                ", interests=" + this.interests +
                '}';
    }

    /**
     * For fullName "Ann" the marked text is "Ann *"; the asterisk sits at index 4, and both spans
     * cover [4, 5), with the click span set before the badge span.
     */
    public final SpannableString buildNameWithBadge(final HomeActivity homeActivity) {
        try {
            // Used as both the width and the height of the badge bounds below.
            final int size = DisplayUtils.dpToPx(homeActivity, 18);
            // The space separates the badge from the name; the asterisk only marks the position
            // where the spans go.
            final String nameWithDot = this.fullName + " *";

            final SpannableString ss = new SpannableString(nameWithDot);

            // badge depends on the partnership level of a verified user
            final int verified;
            // Unverified gives -1. A verified user gets the gray icon for partnership 0 and the
            // other icon for 1, and any other partnership gives -1, which leads to the plain name.
            if (this.verified) {
                if (partnership == 0) {
                    verified = R.drawable.ic_verified_source_gray;
                } else if (partnership == 1) {
                    verified = R.drawable.ic_verified_source;
                } else {
                    verified = -1;
                }
            } else {
                verified = -1;
            }

            if (verified != -1) {
                // getDrawable can return null; then no span is set, and the marked text, still
                // ending in " *", is returned as it is.
                final Drawable drw = ContextCompat.getDrawable(homeActivity, verified);
                if (drw != null) {
                    drw.setBounds(0, 0, size, size);
                    // lastIndexOf rather than indexOf, so an asterisk inside the name itself is
                    // not taken for the marker.
                    final int start = nameWithDot.lastIndexOf("*");
                    final BadgeDrawableSpan dds = new BadgeDrawableSpan(drw);

                    final TopicClickableSpan topicClickableSpan = new TopicClickableSpan(homeActivity, this);
                    // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at start join the span, while
                    // text inserted at its end does not.
                    ss.setSpan(topicClickableSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    ss.setSpan(dds, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return ss;
            } else {
                return new SpannableString(this.fullName);
            }
        } catch (Exception e) {
            // Any exception thrown in the try block lands here, so the caller always gets at least
            // the bare name and never an exception.
            Logger2.logException(e);
            return new SpannableString(this.fullName);
        }
    }

    /**
     * Null and "null" both become "", and getBirth and getCity use the same rule. Other strings
     * such as work or hobbies have no such getter and are read raw.
     */
    public final String getBio() {
        return this.bio != null && !"null".equals(this.bio) ? bio : "";
    }

    public final String getBirth() {
        return this.birth != null && !"null".equals(this.birth) ? birth : "";
    }

    public final String getCity() {
        return this.city != null && !"null".equals(this.city) ? city : "";
    }

}
