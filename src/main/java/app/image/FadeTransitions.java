package app.image;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/** The cross-fade in which a loaded image replaces its placeholder. */
public final class FadeTransitions {
    private FadeTransitions() {
    }

    public static DrawableTransitionOptions crossFade(int durationMillis) {
        return DrawableTransitionOptions.withCrossFade(durationMillis);
    }
}
