package parsers;

import org.json.JSONObject;

import app.model.ElteLorResponse;

/** The backend's status replies, as the user name dialog reads them; see {@link app.parser.ResponseParser#parse}. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ElteLorResponse parseResponse(JSONObject json) {
        return app.parser.ResponseParser.parse(json);
    }
}
