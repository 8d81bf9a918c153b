package errors;

import java.io.IOException;

/**
 * Thrown when an action needs the network and no connection is active or connecting.
 */
public class NoConnectionException extends IOException {

	public NoConnectionException() {
		super("No network connection");
	}
}
