package markup;

import app.model2.User;

/**
 * Link markup of mentions and hashtags in a post's text, the same markup that the comment form
 * writes: a mention links to the user's public key, a hashtag to itself.
 */
public final class MarkupFormatter {
    private MarkupFormatter() {
    }

    public static String formatMention(User user) {
        return "<a href=\"" + user.publicKey + "\">@" + user.getNameWithoutSpaces() + "</a>";
    }

    public static String formatHashtag(String hashtag) {
        return "<a href=\"" + hashtag + "\">" + hashtag + "</a>";
    }
}
