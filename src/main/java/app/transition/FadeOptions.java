package app.transition;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/** The default cross-fade in which a loaded image replaces its placeholder. */
public final class FadeOptions {
    private FadeOptions() {
    }

    public static DrawableTransitionOptions create() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
