package parsing;

import org.json.JSONObject;

import app.model.ElteLorResponse;

/** The backend's status replies, as the post menu reads them; see {@link app.parser.ResponseParser#parse}. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ElteLorResponse parse(JSONObject json) {
        return app.parser.ResponseParser.parse(json);
    }
}
