/*
 * Do-nothing transition whose transition call returns false without touching the target. A nested
 * factory returns the same shared NO_TRANSITION for every data source, and both are exposed as
 * static singletons.
 */
package app.transition;

import image.pipeline.DataSource;

public final class NoTransition<R> implements Transition2<R> {
    public static final NoTransition<?> NO_TRANSITION = new NoTransition<Object>();
    public static final NoTransitionFactory<?> NO_TRANSITION_FACTORY = new NoTransitionFactory<Object>();

    @Override // app.transition.Transition2
    public final boolean transition(R model, Transition2.TransitionTarget target) {
        return false;
    }
    
    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override // app.transition.TransitionFactory
        public final Transition2 getTransition(DataSource dataSource) {
            return NoTransition.NO_TRANSITION;
        }
    }
}
