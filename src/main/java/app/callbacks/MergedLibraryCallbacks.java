package app.callbacks;

import listeners.Listeners;
import sources.Source;
import subscribers.Subscriber;
import emitters.Emitter;

/**
 * Library code that R8 had merged into ContactsCallbacks: an emitter callback that completes at
 * once and a supplier that reads a source. No app code calls them (the app has no such emitters or
 * sources); this stays out of the build with the other library internals.
 */
public final class MergedLibraryCallbacks implements Subscriber.Callback, Listeners.Listener {
	public final Object target;

	public MergedLibraryCallbacks(Object target) {this.target = target;}

	@Override
	public final void accept(Object emitter) {
		Emitter emitter3 = ((Emitter) emitter);
		// Completes at once without emitting any items.
		emitter3.onComplete();
	}

	@Override
	public final Object supply() {
		return ((Source) this.target).get();
	}
}
