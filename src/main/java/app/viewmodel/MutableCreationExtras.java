package app.viewmodel;

import hl.f_2;

public final class MutableCreationExtras extends CreationExtras {
	/**
	 * Creates instance of CreationExtras from [initialExtras]
	 */
	public MutableCreationExtras(CreationExtras initialExtras) {
		f_2.e(initialExtras, "initialExtras");
		map.putAll(initialExtras.map);
	}

	/**
	 * Creates an instance of CreationExtras from the default initial extras
	 */
	public MutableCreationExtras(int i) {
		// The int argument is ignored; this always starts from the empty extras.
		this(CreationExtras.Empty.INSTANCE);
	}
}
