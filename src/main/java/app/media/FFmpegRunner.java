package app.media;

import app.model2.Language;

/**
 * The app language of a stored language id, for the screens that build a locale from its code.
 */
public final class FFmpegRunner {

    private FFmpegRunner() {
    }

    /**
     * Ids count the languages from 1; 0 or an unknown id gives English (see Language.fromId).
     */
    public static Language getLanguage(int id) {
        return Language.fromId(id);
    }

    public static Language fromId(int id) {
        return Language.fromId(id);
    }
}
