package data.posts;

import callback.ResultCallback;

/**
 * A {@link ResultCallback} that ignores its result.
 */
public final class VoidSink implements ResultCallback {

    /**
     * Throws an {@link IllegalArgumentException} with the given message when the value is 0.
     */
    public static void checkArgument(int value, String message) {
        // Only exactly 0 fails; negative values pass.
        if (value == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void onResult(Object key) {
        // A non-null argument that is not a Void throws ClassCastException.
        Void ignored = (Void) key;
    }

}
