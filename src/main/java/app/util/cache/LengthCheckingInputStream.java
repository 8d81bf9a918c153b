/*
 * Counts the bytes read through the wrapped stream and throws IOException when end of stream comes
 * before expectedLength bytes have been seen.
 */
package app.util.cache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * FilterInputStream that throws if the stream ends before the expected
 * number of bytes was read.
 */
public final class LengthCheckingInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public LengthCheckingInputStream(InputStream stream, long length) {
        super(stream);
        this.expectedLength = length;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the source reports; with 100
        // expected and 40 read it answers at least 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    /**
     * n is a read result: 0 or more adds to the count, and -1 (end of stream) throws while bytes
     * are still owed, for example with expected 10 and read 7.
     */
    public void countBytes(int n) throws IOException {
        if (n >= 0) {
            int i = bytesRead;
            bytesRead = i + n;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException(
                    "Failed to read all expected data, expected: "
                            + expectedLength + ", but read: " + bytesRead);
        }
    }

    @Override
    public synchronized int read() throws IOException {
        int r = super.read();
        countBytes(r >= 0 ? 1 : -1);
        return r;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so each byte is counted once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int len) throws IOException {
        int r = super.read(buffer, offset, len);
        countBytes(r);
        return r;
    }
}
