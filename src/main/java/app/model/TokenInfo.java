/*
 * Serializable holder of a token string and its expiresAt long.
 */
package app.model;

import java.io.Serializable;

public final class TokenInfo implements Serializable {

    public String value;
    public long expiresAt;

}
