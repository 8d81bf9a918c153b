package parser;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.SignUpResponse;
import app.model.ticket.Ticket;
import app.model.ticket.TicketMessage;

/**
 * Reply parsers under the name that the worker, the registration, post, comment-menu, source and
 * ticket screens use; each reads the reply through {@link app.parser.ResponseParser} or
 * {@link app.core.JsonMapper}.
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

    /** A reply that carries only a status and a message. */
    public static ElteLorResponse parse(JSONObject json) {
        return app.parser.ResponseParser.parse(json);
    }

    /** A reply's status, message and error code. */
    public static ElteLorResponse parseResponse(JSONObject json) {
        return app.parser.ResponseParser.parseStatus(json);
    }

    /** One post of a post list. */
    public static Post2 parsePost(JSONObject json) throws JSONException {
        return app.parser.ResponseParser.parsePost2(json);
    }

    /** A ticket of the support list. */
    public static Ticket parseTicket(JSONObject json) {
        return app.core.JsonMapper.parseTicket(json);
    }

    /** One message of a support ticket. */
    public static TicketMessage parseMessage(JSONObject json) throws JSONException {
        return app.core.JsonMapper.parseTicketMessage(json);
    }
}
