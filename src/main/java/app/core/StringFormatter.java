/*
 * Contract for producing a string from two input strings.
 */
package app.core;

public interface StringFormatter {

    public String format(String string, String string1);

}
