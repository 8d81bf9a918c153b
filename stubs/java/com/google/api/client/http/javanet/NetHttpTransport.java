/* Stand-in for google-http-client's NetHttpTransport: the Google clients here (the token exchange and
   the People API, see GoogleAuthorizationCodeTokenRequest and PeopleService) answer on the device,
   so the transport only travels with them and sends nothing. */
package com.google.api.client.http.javanet;

public class NetHttpTransport {
}
