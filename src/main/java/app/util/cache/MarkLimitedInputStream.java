/*
 * Stream wrapper that, after mark(n), lets at most n more bytes be read or skipped and then
 * reports end of stream; reset() returns to the mark and lifts the limit.
 */
package app.util.cache;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * FilterInputStream that truncates reads at markLimit and resets on reset().
 */
public final class MarkLimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE means no mark is active and reads are unlimited; any other value is the
     * number of bytes left before reads report end of stream.
     */
    public int markLimit = Integer.MIN_VALUE;

    public MarkLimitedInputStream(ExceptionRecordingInputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        int limit = markLimit;
        if (limit == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(limit, super.available());
    }

    /**
     * With markLimit 5, a request for 8 becomes 5; at 0 it returns -1, which read turns into end
     * of stream and skip into 0.
     */
    public long clampToLimit(long byteCount) {
        int limit = markLimit;
        if (limit == 0) return -1;
        if (limit != Integer.MIN_VALUE && byteCount > limit) return limit;
        return byteCount;
    }

    public void updateLimit(long byteCount) {
        int limit = markLimit;
        if (limit == Integer.MIN_VALUE) return;
        // -1 means end of stream and uses none of the remaining limit.
        if (byteCount == -1) return;
        markLimit = (int) (limit - byteCount);
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        markLimit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) return -1;
        int result = super.read();
        updateLimit(1);
        return result;
    }

    /**
     * FilterInputStream.read(byte[]) calls this method, so whole-array reads are limited too.
     */
    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int clamped = (int) clampToLimit(byteCount);
        if (clamped == -1) return -1;
        int read = super.read(buffer, byteOffset, clamped);
        updateLimit(read);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long clamped = clampToLimit(byteCount);
        if (clamped == -1) return 0;
        long skipped = super.skip(clamped);
        updateLimit(skipped);
        return skipped;
    }
}
