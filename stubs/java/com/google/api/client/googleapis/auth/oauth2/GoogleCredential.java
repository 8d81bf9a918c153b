/* Stand-in for google-api-client's GoogleCredential: holds the access token of a token response,
   which the People API stand-in asks for. Its builder keeps the transport, JSON factory and client
   authentication in the fields that the real builder's setters fill. */
package com.google.api.client.googleapis.auth.oauth2;

import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

public class GoogleCredential {

    private String accessToken;

    protected GoogleCredential(Builder builder) {
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public GoogleCredential setFromTokenResponse(GoogleTokenResponse tokenResponse) {
        accessToken = tokenResponse.getAccessToken();
        return this;
    }

    public static class Builder {
        public NetHttpTransport transport;
        public GsonFactory jsonFactory;
        public ClientParametersAuthentication clientAuthentication;

        public GoogleCredential build() {
            return new GoogleCredential(this);
        }
    }
}
