/*
 * A mutable, serializable holder of a user's reading and notification preferences, kept as public
 * fields with Java defaults of zero and false. Nothing here validates the values or links them
 * together.
 */
package app.model2;

public final class UserSetting implements java.io.Serializable {

    public int fontSize;
    public boolean darkMode;
    public boolean interests, latest;

    public int theme;

    public boolean postNotifications;
    public boolean breakingNews;
    public boolean commentsReplies;
    public boolean likes;
    public boolean vibrationOnly;
    /**
     * Setting this does not clear the per-kind notification flags above; each field is stored on
     * its own.
     */
    public boolean disableNotifications;
    /**
     * sleepingStart and sleepingEnd are independent ints, and nothing here checks that they are
     * bounded or in order.
     */
    public int sleepingStart;
    public int sleepingEnd;

    public UserSetting() {
    }

    @Override
    public final String toString() {
        // fontSize is printed through the TextSizes lookup rather than as a raw number; the other
        // fields print as stored.
        return "UserSetting{" +
                "interests=" + this.interests +
                ", latest=" + this.latest +
                ", size=" + TextSizes.getSizeText(this.fontSize) +
                ", dark=" + this.darkMode +
                ", theme=" + theme +
                ", post=" + this.postNotifications +
                ", breakingNews=" + this.breakingNews +
                ", commentsReplies=" + this.commentsReplies +
                ", likes=" + this.likes +
                ", vibrationOnly=" + this.vibrationOnly +
                ", disableNotifications=" + this.disableNotifications +
                ", sleepingStart=" + this.sleepingStart +
                ", sleepingEnd=" + this.sleepingEnd +
                '}';
    }
}
