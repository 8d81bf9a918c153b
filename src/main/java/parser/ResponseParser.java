package parser;

import org.json.JSONObject;

import app.model.ElteLorResponse;
import app.model.SignUpResponse;

/**
 * Reply parsers under the name that the worker and the registration screen use; each reads the
 * reply through {@link app.parser.ResponseParser}.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    /**
     * The reply of generate_push_news_for_me.php: the server makes the push news itself, so the
     * reply carries only its status.
     */
    public static ElteLorResponse parseForYouNews(JSONObject json) {
        return app.parser.ResponseParser.parse(json);
    }

    /** The sign-in reply: its action and the session's key. */
    public static SignUpResponse parseSignUpResponse(JSONObject json) {
        return app.parser.ResponseParser.parseSignUp(json);
    }
}
