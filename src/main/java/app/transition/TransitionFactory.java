/*
 * Contract for picking a Transition2 for a load from the DataSource the load came from.
 */
package app.transition;

import image.pipeline.DataSource;

public interface TransitionFactory<R> {
    Transition2 getTransition(DataSource dataSource);
}
