package app.model2;

/**
 * Answers to a follow request, as codes counted from 1; the backend reads the
 * same number as "state".
 */
public final class FollowRequestState {

    private FollowRequestState() {
    }

    public static int toValue(int state) {
        return state;
    }
}
