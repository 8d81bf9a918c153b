/* Stand-in for google-api-client's GoogleTokenResponse: the access token that
   GoogleAuthorizationCodeTokenRequest hands out. */
package com.google.api.client.googleapis.auth.oauth2;

public class GoogleTokenResponse {

    private String accessToken;

    public final String getAccessToken() {
        return accessToken;
    }

    public GoogleTokenResponse setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
