package app.news;

import constants.ConstantsList;

/**
 * The kinds of a user activity entry, codes 1 to 9; the backend sends the same number as "type".
 * Codes 1 to 5, 8 and 9 are about a post, 6 and 7 about a user.
 */
public final class NewsActionType {

    private NewsActionType() {
    }

    public static int[] _values() {
        return ConstantsList.values(9);
    }

    public static int toCode(int type) {
        return type;
    }
}
