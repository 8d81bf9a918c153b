/*
 * Holds a width and a height as integers.
 */
package app.model;

import java.io.Serializable;

public final class Dimensions implements Serializable {
    public int width;
    public int height;
}
