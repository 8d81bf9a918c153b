/*
 * Twenty supported languages, each carrying a short code string given at its constant.
 */
package app.model;

/**
 * Supported languages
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

    /**
     * Set once per constant by the constructor. Look a language up by this field, because the code
     * does not always match the constant's name.
     */
    public final String code;

    Language(String code) {
        this.code = code;
    }
}
