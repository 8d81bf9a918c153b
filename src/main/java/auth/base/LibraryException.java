package auth.base;

import errors.ResponseException;

/**
 * ResponseException subclass built only from a ResponseException.Builder; DEFAULT_FLAGS is a zero
 * constant.
 */
public final class LibraryException extends ResponseException
{
	public static final int DEFAULT_FLAGS = 0;

	private static final long serialVersionUID = 409811126989994864L;

	public LibraryException(ResponseException.Builder builder)
	{
		super(builder);
	}
}
