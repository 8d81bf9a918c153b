/*
 * Static lookups that turn small int codes into fixed label strings.
 */
package app.comment;

public final class CommentTypeLabels {

    public static String getTestAdSourceName(int i) {
        if (i == 1) {
            return "batch_test_ad_unit";
        } else if (i != 2) {
            // Codes other than 1 and 2 reach throw null, which raises a NullPointerException.
            throw null;
        } else {
            return "test_individual_ad_source";
        }
    }

    public static String getCommentTypeName(int i) {
        // Unknown codes yield the four-letter string "null", not a null reference.
        return i == 1 ? "MAIN" : i == 2 ? "SUB" : i == 3 ? "STATUS" : i == 4 ? "AD" : "null";
    }

    public static String getCommentStatusName(int i) {
        return i == 1 ? "INTERESTED" : i == 2 ? "NOT_INTERESTED" : i == 3 ? "NON" : i == 4 ? "UNDO" : "null";
    }
}
