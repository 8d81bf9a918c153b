/*
 * Maps a PollAnswer to its answer text, trimmed and wrapped in double quotes, so " Yes " becomes
 * "Yes" with the quote marks included.
 */
package app.api;

import java.util.function.Function;

import app.form.PollAnswer;

public final class QuotedTrimmer implements Function {
    @Override
    public final Object apply(Object value) {
        PollAnswer answer = (PollAnswer) value;
        return new StringBuilder("\"").append(answer.answer.trim()).append("\"").toString();
    }
}
