/* Stand-in for google-oauth-client's ClientParametersAuthentication: the OAuth client id and secret
   that a token request carries. */
package com.google.api.client.auth.oauth2;

public class ClientParametersAuthentication {

    private final String clientId;
    private final String clientSecret;

    public ClientParametersAuthentication(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
