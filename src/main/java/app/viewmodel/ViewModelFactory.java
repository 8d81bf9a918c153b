/*
 * Creates a view model from a fixed array of Initializer entries, each pairing a view model class
 * with a function that builds it from creation extras. Only the method taking extras works; the
 * class-only method always throws.
 */
package app.viewmodel;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.m0_2;

import hl.f_2;

/**
 * Factory that creates view models from a list of {@link Initializer} instances.
 * When several initializers match the requested class, the last one is used.
 */
public final class ViewModelFactory implements
		m0_2.b_2 {
	public final Initializer<?>[] initializers;

	public ViewModelFactory(Initializer<?>... viewModelInitializers) {
		f_2.e(viewModelInitializers, "initializers");
		this.initializers = viewModelInitializers;
	}

	@Override
	public final k0_2 a(Class modelClass) {
		throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory" +
				" requires `CreationExtras` to be passed into `create` method.");
	}

	@Override
	public final k0_2 b(Class modelClass, MutableCreationExtras extras) {
		k0_2 orCreateViewModel = null;
		// Every initializer that f_2.a accepts for modelClass is invoked, and each result
		// overwrites the previous one, so with two matches the second one's instance is returned
		// and the first is discarded.
		for (Initializer initializer : this.initializers) {
			Class<k0_2> viewModelClass = initializer.viewModelClass;
			if (f_2.a(viewModelClass, modelClass)) {
				Object invoke = initializer.initializer.a(extras);

				// A result that is not a k0_2 becomes null, which also discards any earlier match.
				orCreateViewModel = invoke instanceof k0_2 ? (k0_2) invoke : null;
			}

		}
		// Null here means no initializer matched or the last match gave a non-k0_2; either way the
		// error names the requested class.
		if (orCreateViewModel == null) {
			throw new IllegalArgumentException(android.support.v4.media.a_2.b("No initializer set for given class ").append(modelClass.getName()).toString());
		}
		return orCreateViewModel;
	}
}
