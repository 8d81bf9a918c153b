/*
 * Three start modes, each paired with a fixed int code from 0 to 2 that matches its ordinal.
 */
package app.model;

public enum StartType {

    START(0),

    START_FOR_RESULT(1),

    START_FROM_OUTSIDE(2);

    public final int code;

    StartType(int code) {
        this.code = code;
    }
}
