/*
 * Supplies a Runnable whose run method returns at once without effect.
 */
package app.billing;

public final class PlanFragmentTask implements Runnable {

    @Override
    public final void run() {
        // Intentionally does nothing.
    }
}
