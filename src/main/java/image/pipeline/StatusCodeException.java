/*
 * An IOException whose message ends with the status code and which keeps the cause. For example,
 * message "Failed" with code 404 gives "Failed, status code: 404".
 */
package image.pipeline;

import java.io.IOException;

public final class StatusCodeException extends IOException {
   private static final long serialVersionUID = 1L;

   public StatusCodeException(int statusCode, String message, IOException cause) {
      super(message + ", status code: " + statusCode, cause);
   }
}
