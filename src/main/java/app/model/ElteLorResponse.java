/*
 * Serializable response around a generic payload with integer status and error codes. toString
 * prints both codes by name: the status through StatusParser.statusName and the error through
 * ApiTypeAdapter.errorName, which prints codes outside 1 to 7 as null.
 */
package app.model;

import app.status.StatusParser;

import java.io.Serializable;

/**
 * Response holding data, a status, a message and an error code.
 */
public final class ElteLorResponse<T> implements Serializable {
    public T data;
    public int status;
    public String message;
    public int error;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ElteLorResponse{data=");
        builder.append(data);
        builder.append(", status=");
        builder.append(StatusParser.statusName(status));
        builder.append(", message='");
        builder.append(message).append('\'').append(", error=");
        return builder.append(ApiTypeAdapter.errorName(error)).append('}').toString();
    }
}
