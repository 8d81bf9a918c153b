package auth.internal;

import messages.BinderStub;

/**
 * Abstract base that makes auth callbacks BinderStubs, so they can be written into a Parcel as
 * binders.
 */
public abstract class AuthError extends BinderStub {}
