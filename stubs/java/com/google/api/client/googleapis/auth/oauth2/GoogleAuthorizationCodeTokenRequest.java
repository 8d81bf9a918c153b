/* Stand-in for google-api-client's GoogleAuthorizationCodeTokenRequest: Google's OAuth token server
   can't be reached, so the exchange happens here. Like the server, it refuses a request without a
   client id or an authorization code (the server auth code of a Google sign-in) and otherwise
   answers with a new access token. */
package com.google.api.client.googleapis.auth.oauth2;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.UUID;

public class GoogleAuthorizationCodeTokenRequest {

    private final String clientId;
    private final String code;

    public GoogleAuthorizationCodeTokenRequest(NetHttpTransport transport, GsonFactory jsonFactory, String clientId,
                                               String clientSecret, String code, String redirectUri) {
        this.clientId = clientId;
        this.code = code;
    }

    public GoogleTokenResponse execute() throws IOException {
        if (clientId == null || clientId.isEmpty()) throw new IOException("400 Bad Request: invalid_client");
        if (code == null || code.isEmpty()) throw new IOException("400 Bad Request: invalid_grant");
        GoogleTokenResponse response = new GoogleTokenResponse();
        response.setAccessToken(UUID.randomUUID().toString());
        return response;
    }
}
