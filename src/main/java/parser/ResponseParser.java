package parser;

import org.json.JSONObject;

import app.model.ElteLorResponse;

/**
 * The reply of generate_push_news_for_me.php: the server makes the push news itself, so the reply
 * carries only its status; see {@link app.parser.ResponseParser#parse}.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ElteLorResponse parseForYouNews(JSONObject json) {
        return app.parser.ResponseParser.parse(json);
    }
}
