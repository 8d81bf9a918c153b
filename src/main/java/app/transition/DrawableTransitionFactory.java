/*
 * Chooses the transition for a loaded Drawable by its source: memory-cache hits appear with no
 * animation, and every other source gets a non-cross-fading CrossFadeTransition.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import image.pipeline.DataSource;

public final class DrawableTransitionFactory implements TransitionFactory<Drawable> {
    public final int duration;
    public CrossFadeTransition transition;

    public DrawableTransitionFactory(int duration) {
        this.duration = duration;
    }

    @Override // app.transition.TransitionFactory
    public final Transition2 getTransition(DataSource dataSource) {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.NO_TRANSITION;
        }
        // Created on the first non-cache request and reused for every later one.
        if (this.transition == null) {
            this.transition = new CrossFadeTransition(this.duration, false);
        }
        return this.transition;
    }
}
