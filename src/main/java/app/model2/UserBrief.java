package app.model2;

/**
 * Serializable summary of a user; all fields are public and start at their defaults.
 */
public final class UserBrief implements java.io.Serializable {

    public int id;
    public String publicKey;
    public String fullName, username;
    public boolean verified;
    public int reputation;
    public boolean blocked;
    /**
     * A news stand row (cydenex.php): display name, photo, whether the reader follows it, and its
     * badge (hasBadge; level 0 gray, 1 verified).
     */
    public String name = "", photo = "";
    public boolean isFollowed, hasBadge;
    public int badgeLevel;

    public UserBrief() {
    }
}
