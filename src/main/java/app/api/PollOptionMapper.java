package app.api;

import app.form.PollAnswer;

import java.util.function.Function;

/**
 * A poll option as the text that a new post sends for it.
 */
public final class PollOptionMapper implements Function<PollAnswer, String> {
    @Override
    public String apply(PollAnswer answer) {
        return answer.answer;
    }
}
