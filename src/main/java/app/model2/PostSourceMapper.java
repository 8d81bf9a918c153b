/*
 * Maps post source codes 1 to 3 to a priority and a constant name.
 */
package app.model2;

public final class PostSourceMapper {

    public static int toPriority(int source) {
        if (source == 1)
            return 1;
        if (source == 2)
            return 2;
        if (source == 3)
            return 0;
        // Code 3 gets the lowest priority, 0; other codes throw NullPointerException, whereas
        // toConstant returns the text null.
        throw null;
    }

    public static String toConstant(int source) {
        if (source == 1)
            return "USER";
        if (source == 2)
            return "SOURCE";
        if (source == 3)
            return "NON";
        return "null";
    }

}
