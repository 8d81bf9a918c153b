/*
 * InputStream wrapper that forwards every call to stream; when a read or skip throws IOException,
 * it stores the exception in exception before rethrowing it, so the caller can inspect it later.
 * available, close, mark, markSupported and reset pass straight through without recording.
 */
package app.util.cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * InputStream delegator wrapper that records IOException for later inspection
 */
public final class ExceptionRecordingInputStream extends InputStream {
    public static final ArrayDeque bufferPool = new ArrayDeque(0);
    /**
     * Holds only the most recent failure and is never cleared here; it stays null while no read or
     * skip has failed.
     */
    public IOException exception;
    /**
     * Must be assigned before the first call, since every method dereferences it.
     */
    public InputStream stream;

    @Override
    public int read() throws IOException {
        try {
            return stream.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return stream.read(buffer);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        try {
            return stream.read(buffer, offset, byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return stream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
