/*
 * Wraps a ResultSource so that each call builds a new hd_2 from the source's value as read at call
 * time.
 */
package app.core;

import java.util.concurrent.Callable;

import zd.hd_2;

public final class ResultCallable implements Callable {
    public final ResultSource source;

    public ResultCallable(ResultSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        ResultSource source = this.source;
        return new hd_2(source.value);
    }
}
