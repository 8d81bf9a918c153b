package app.model2;

/**
 * The country and content language the backend guesses for a visitor; 0 when unknown.
 */
public final class VisitorLocale {
    public int countryId;
    public int languageId;
}
