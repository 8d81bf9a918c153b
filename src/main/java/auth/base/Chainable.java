/*
 * Gives JsonModel chainable setters and typed copies. copyData, clone and copy each return
 * super.copy() cast to the class's own type. put forwards to set, and set returns this so several
 * calls can be chained on one instance. The nested ChainableImpl repeats the same overrides and is
 * registered with DataTypes when Chainable is initialized.
 */
package auth.base;

import data.DataMap;
import data.DataTypes;
import json.JsonModel;

public final class Chainable extends JsonModel
{
	static {
		// Registration runs once, during class initialization of Chainable, so ChainableImpl is
		// known to DataTypes as soon as Chainable is first used.
		DataTypes.register(ChainableImpl.class);
	}
	@Override
	public final DataMap copyData()
	{
		return (Chainable) super.copy();
	}

	@Override
	public final void put(Object interfaceTypeObject, String methodName)
	{
		super.set(interfaceTypeObject, methodName);
	}

	@Override
	public final Object clone()
	{
		return (Chainable) super.copy();
	}

	@Override
	public final JsonModel copy()
	{
		return (Chainable) super.copy();
	}

	@Override
	public final JsonModel set(Object interfaceTypeObject, String methodName)
	{
		// Returning this instead of a new model keeps every chained call working on the same
		// instance.
		super.set(interfaceTypeObject, methodName);
		return this;
	}

	public static final class ChainableImpl extends JsonModel
	{
		@Override
		public final DataMap copyData()
		{
			return (ChainableImpl) super.copy();
		}

		@Override
		public final void put(Object interfaceTypeObject, String methodName)
		{
			super.set(interfaceTypeObject, methodName);
		}

		@Override
		public final Object clone()
		{
			return (ChainableImpl) super.copy();
		}

		@Override
		public final JsonModel copy()
		{
			return (ChainableImpl) super.copy();
		}

		@Override
		public final JsonModel set(Object interfaceTypeObject, String methodName)
		{
			super.set(interfaceTypeObject, methodName);
			return this;
		}
	}
}
