package app.viewmodel;

import androidx.lifecycle.k0_2;

import gl.l_2;

/**
 * Base factory class used to construct one instance of a ViewModel.
 *
 * @param viewModelClass The [Class] of the ViewModel to create an instance of.
 * @param initializer An initializer method that will be called to construct an instance of the
 * ViewModel. This method should return a constructed instance of the ViewModel specified by
 * [viewModelClass].
 */
public final class Initializer<T extends k0_2> {
	public final Class<T> viewModelClass;
	public final l_2<CreationExtras, T> initializer;

	public Initializer(Class<T> viewModelClass,
	                   l_2<? super CreationExtras, ? extends T> initializer) {
		this.viewModelClass = viewModelClass;
		// This unchecked cast only drops the wildcards, so the bounds given here are not checked
		// again when the initializer is invoked.
		this.initializer = (l_2<CreationExtras, T>) initializer;
	}
}
