package app.feed;

/**
 * How a headline row is drawn, by the "style" value of headlines.php.
 */
public enum HeadlineStyle {
    MAIN(1), NORMAL(2), BLOCK(3), SMALL(4), AD(5), NON(6);

    public final int value;

    HeadlineStyle(int value) {
        this.value = value;
    }

    /**
     * An unknown value gives null.
     */
    public static HeadlineStyle fromValue(int value) {
        for (HeadlineStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return null;
    }
}
