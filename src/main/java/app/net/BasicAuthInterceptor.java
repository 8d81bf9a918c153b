package app.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

/**
 * Adds the Basic Authorization header of the credentials that the system properties
 * "eltelor.api.user" and "eltelor.api.password" hold to every request passing through the chain;
 * without both, requests go without it.
 */
public final class BasicAuthInterceptor implements Interceptor {
   public final String authHeader;

   public BasicAuthInterceptor() {
      final String userName = System.getProperty("eltelor.api.user");
      final String password = System.getProperty("eltelor.api.password");
      Charset charset = StandardCharsets.ISO_8859_1;
      // Credentials are joined as "user:password" and encoded as ISO-8859-1 before base64;
      // characters outside that charset become '?'.
      byte[] bytes = (userName + ":" + password).getBytes(charset);
      this.authHeader = userName == null || password == null ? null : "Basic " + ByteString.of(bytes).base64();
   }

   @Override
   public final Response intercept(Chain chain) throws IOException {
      Request originalRequest = chain.request();
      final Request.Builder builder = originalRequest.newBuilder();
      if (this.authHeader != null) {
         builder.header("Authorization", this.authHeader);
      }
      return chain.proceed(builder.build());
   }
}
