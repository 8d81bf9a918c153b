package app.headline;

/**
 * Layout styles of a headlines entry, codes 1 to 6 (1 a post row, 2 to 4 block rows, 5 an ad,
 * 6 any other); the backend sends the same number as "style", and the code is also the row's view
 * type.
 */
public final class HeadlineStyle {

    private HeadlineStyle() {
    }

    /**
     * A style the backend sends outside 1 to 6 gives 6.
     */
    public static int fromCode(int code) {
        return code >= 1 && code <= 6 ? code : 6;
    }

    public static int fromValue(int code) {
        return fromCode(code);
    }

    public static int toViewType(int style) {
        return style;
    }

    public static int fromViewType(int viewType) {
        return fromCode(viewType);
    }
}
