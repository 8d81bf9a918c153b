/*
 * Unchecked exception for startup failures, built from a message, from a cause, or from a
 * GeneralSecurityException under a fixed message.
 */
package app.startup;

import java.security.GeneralSecurityException;

public final class StartupException extends RuntimeException {
    public StartupException(String str) {
        super(str);
    }

    public StartupException(Throwable th) {
        super(th);
    }

    public StartupException(GeneralSecurityException generalSecurityException) {
        super("Creating a LegacyProtoKey failed", generalSecurityException);
    }
}
