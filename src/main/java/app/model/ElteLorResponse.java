package app.model;

import androidx.fragment.app.g1_2;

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
        StringBuilder builder = android.support.v4.media.d_2.j("ElteLorResponse{data=");
        builder.append(data);
        builder.append(", status=");
        builder.append(g1_2.l(status));
        builder.append(", message='");
        com.facebook.internal.d0_2.h(builder, message, '\'', ", error=");
        // The error code is printed by name through ApiTypeAdapter.errorName, so an unknown code
        // prints as "null".
        return builder.append(ApiTypeAdapter.errorName(error)).append('}').toString();
    }
}
