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

    public UserBrief() {
    }
}
