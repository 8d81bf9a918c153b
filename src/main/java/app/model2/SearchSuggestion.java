package app.model2;

/**
 * A search keyword to suggest; fromServer tells the backend's from the user's own recent ones.
 */
public final class SearchSuggestion {
    public final String text;
    public boolean fromServer;

    public SearchSuggestion(String text) {
        this.text = text;
    }
}
