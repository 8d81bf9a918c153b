/*
 * An Action whose perform step does nothing at all.
 */
package app.core;

public final class EmptyAction extends Action {
    public EmptyAction(ActionHost source) {
        super(source);
    }

    @Override
    public final void perform() {
    }
}
