package app.feed2;

import events.ListenerRegistry;
import events.RegistryDefaults;

/**
 * Library code that R8 merged into MultiActionRunnable as its default branch (a listener set event). No app code runs it;
 * it is kept here as it was, out of the build, so that MultiActionRunnable compiles.
 */
final class MultiActionRunnableLibraryCode {
    void run(int kind) {
        switch (kind) {
            default: {
                ListenerRegistry registry = (ListenerRegistry) this.target;
                int value = RegistryDefaults.DEFAULT_STATE;
                // registry.listeners must be an ArrayList. A listener that adds or removes
                // listeners during onEvent makes this loop throw ConcurrentModificationException.
                for (ListenerRegistry.Listener listener : (ArrayList<ListenerRegistry.Listener>) registry.listeners) {
                    listener.onEvent();
                }
                break;
            }
        }
    }
}
