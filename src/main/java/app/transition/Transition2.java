/*
 * Contract for animating a loaded model into a target; TransitionTarget is an empty marker type.
 */
package app.transition;

public interface Transition2<R> {
    boolean transition(R model, TransitionTarget target);
    
    public interface TransitionTarget {
    }
}
