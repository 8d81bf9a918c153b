package app.model;

/**
 * Kind of a feed item. The code is the "type" the backend sends for an item (and the value stored
 * in the "post_type" column and in notification intents); the view type picks the feed row layout
 * (1 and 2 a post row, 3 and 4 the users and topics to follow, 5 an ad row, -1 an empty row).
 */
public enum PostType {
    NEWS(1),
    POST(2),
    USERS_TO_FOLLOW(3),
    TOPICS_TO_FOLLOW(4),
    ADS(5),
    UNKNOWN(-1);

    private final int code;

    PostType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }

    public int getViewType() {
        return code;
    }

    /**
     * An unknown code, such as a missing "type" (0), gives UNKNOWN.
     */
    public static PostType fromCode(int code) {
        for (PostType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static PostType fromValue(int value) {
        return fromCode(value);
    }
}
