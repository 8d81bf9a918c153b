package app.model2;

/**
 * Each constant carries a two-letter code. Look it up by code, not by name().
 */
public enum Language {
    ENGLISH("EN"),
    FRENCH("FR"),
    GERMAN("DE"),
    SPANISH("ES"),
    ITALIAN("IT"),
    KOREAN("KR"),
    JAPANESE("JP"),
    ARABIC("AR"),
    POLISH("PL"),
    PORTUGUESE("PT"),
    HINDI("NE"),
    INDONESIAN("IN"),
    URDU("UR"),
    CHINESE("CN"),
    RUSSIAN("RU"),
    TURKISH("TR"),
    UKRAINIAN("UK"),
    ROMANIAN("RO"),
    SWEDISH("SE"),
    DUTCH("NL");

    public final String code;

    Language(String code) {
        this.code = code;
    }

    /**
     * Language ids count the constants from 1; 0 (none chosen yet) or an unknown id gives ENGLISH.
     */
    public static Language fromId(int id) {
        Language[] languages = values();
        return id >= 1 && id <= languages.length ? languages[id - 1] : ENGLISH;
    }
}
