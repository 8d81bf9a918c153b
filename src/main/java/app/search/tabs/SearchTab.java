package app.search.tabs;

public enum SearchTab {
    POSTS(1),
    USERS(2),
    CITIES(3),
    TOPICS(4),
    ALL(5); //fallback used when no tab code matches.

    /**
     * Codes must stay unique. They pass through fragment arguments and are matched back in
     * onCreate.
     */
    public final int code;

    SearchTab(int code) {
        this.code = code;
    }
}
