/*
 * Generic serializable envelope for a server reply: a payload of type T plus status, message and
 * error code, read through getters and changed through setters or markAsError.
 */
package app.model2;

import app.model.ApiTypeAdapter;
import app.status.StatusParser;

import java.io.Serializable;

public final class ElteLorResponse<T> implements Serializable {
    
    public int error = 0;
    
    public String message;
    
    public int status;
    
    public T data;

    public ElteLorResponse() {

    }

    public final T getData() {
        return data;
    }

    public final int getError() {
        return error;
    }

    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }

    public final void setError(int i) {
        error = i;
    }

    public final void setMessage(String s) {
        message = s;
    }

    /**
     * Only sets status to 2; error and message keep their values.
     */
    public final void markAsError() {
        status = 2;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ElteLorResponse{");
        builder.append("data=").append(data);
        // status and error are printed through StatusParser.statusName and
        // ApiTypeAdapter.errorName rather than as raw numbers.
        builder.append(", status=").append(StatusParser.statusName(status));
        builder.append(", message='").append(message).append('\'');
        builder.append(", error=").append(ApiTypeAdapter.errorName(error));
        builder.append('}');
        return builder.toString();
    }
}
