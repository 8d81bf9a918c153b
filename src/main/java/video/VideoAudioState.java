package video;

/**
 * Whether videos play with their sound: the state is stored by its code.
 */
public enum VideoAudioState {
    OFF(0),
    ON(1);

    public final int code;

    VideoAudioState(int code) {
        this.code = code;
    }
}
