/* Stand-in for google-http-client-gson's GsonFactory: the Google clients here answer on the device
   with plain objects, so the JSON factory only travels with them and parses nothing. */
package com.google.api.client.json.gson;

public class GsonFactory {

    private static final GsonFactory INSTANCE = new GsonFactory();

    public static GsonFactory getDefaultInstance() {
        return INSTANCE;
    }
}
