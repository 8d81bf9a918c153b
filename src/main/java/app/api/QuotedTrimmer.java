package app.api;

import j$.util.function.Function;

import app.form.PollAnswer;

/**
 * Maps a PollAnswer to its trimmed text in double quotes, e.g. "  Yes " becomes "\"Yes\"".
 */
public final class QuotedTrimmer implements Function {
    @Override
    public final Object apply(Object value) {
        PollAnswer answer = (PollAnswer) value;
        return android.support.v4.media.a_2.b("\"").append(answer.text.trim()).append("\"").toString();
    }
}
