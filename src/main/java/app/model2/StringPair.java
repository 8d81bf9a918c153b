/*
 * Serializable mutable pair of strings, both set by the one constructor and left public for later
 * change.
 */
package app.model2;

import java.io.Serializable;

public final class StringPair implements Serializable {
    public String first;
    public String second;

    public StringPair(String f, String s) {
        this.first = f;
        this.second = s;
    }
}
