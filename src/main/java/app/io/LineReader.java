/*
 * Reads text lines from a file stream through an 8192-byte buffer. It splits on line feed, drops
 * one carriage return before it, and decodes the bytes with the single charset the constructor
 * accepts. readLine serves a line straight from the buffer when its newline is already there;
 * otherwise it collects bytes across refills in a LineBuffer. readLine and close both lock on the
 * stream, and a null buf marks the reader as closed. When the stream ends, readLine throws
 * EOFException, even if bytes without a final newline were pending.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final InputStream stream;
    public final Charset charset;
    public byte[] buf;
    /**
     * pos and end bound the unread bytes in buf; pos >= end means the buffer must be refilled
     * before scanning.
     */
    public int pos;
    public int end;

    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            // Throwing null raises a NullPointerException for a missing charset.
            throw null;
        } else if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = in;
            this.charset = charset;
            this.buf = new byte[8192];
        }
    }

    public final String readLine() throws IOException {
        InputStream in = this.stream;
        synchronized(in) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                if (this.pos >= this.end) {
                    int read = this.stream.read(this.buf, 0, this.buf.length);
                    if (read == -1) {
                        throw new EOFException();
                    }

                    this.pos = 0;
                    this.end = read;
                }

                int idx;
                for(idx = this.pos; idx != this.end; ++idx) {
                    byte[] buf = this.buf;
                    if (buf[idx] == 10) {
                        // A newline at pos yields an empty string; otherwise a CR just before the
                        // newline is excluded. For example, with "ab\r\n" from pos 0, idx is 3,
                        // end becomes 2, the result is "ab" and pos moves to 4.
                        int end = idx;
                        if (idx != this.pos) {
                            end = idx;
                            if (buf[idx - 1] == 13) {
                                end = idx - 1;
                            }
                        }

                        String res = new String(this.buf, this.pos, end - this.pos, this.charset.name());
                        this.pos = idx + 1;
                        return res;
                    }
                }

                ByteArrayOutputStream out = new LineBuffer(this.end - this.pos + 80);

                byte[] buf;
                int read;
                do {
                    out.write(this.buf, this.pos, this.end - this.pos);
                    // Marking the buffer empty before the read means that if read throws, the next
                    // call refills instead of copying the same bytes into a line again.
                    this.end = -1;
                    read = this.stream.read(this.buf, 0, this.buf.length);
                    if (read == -1) {
                        throw new EOFException();
                    }

                    this.pos = 0;
                    this.end = read;

                    // After a refill pos is 0, so a newline at index 0 adds nothing. A CR left at
                    // the end of the previous chunk, as in "ab\r" followed by "\n", stays in out
                    // and is removed by LineBuffer.toString.
                    for(idx = 0; idx != this.end; ++idx) {
                        buf = this.buf;
                        if (buf[idx] == 10) {
                            if (idx != this.pos) {
                                out.write(buf, this.pos, idx - this.pos);
                            }

                            this.pos = idx + 1;
                            return out.toString();
                        }
                    }
                } while(true);
            }
        }
    }

    @Override
    public final void close() throws IOException {
        InputStream in = this.stream;
        synchronized(in) {
            // Checking buf makes a second close do nothing; after closing, readLine throws
            // IOException.
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }

        }
    }

    // drops a trailing carriage return when the collected line is read
    private class LineBuffer extends ByteArrayOutputStream {
        LineBuffer(int size) {
            super(size);
        }

        @Override
        public final String toString() {
            int length = this.count;
            // Only one trailing CR is removed, so bytes "ab\r\r" decode as "ab\r".
            if (length > 0 && this.buf[this.count - 1] == 13) {
                length = this.count - 1;
            }

            try {
                return new String(this.buf, 0, length, LineReader.this.charset.name());
            } catch (UnsupportedEncodingException e) {
                // The charset name comes from an existing Charset object, so this decoding
                // exception is not expected here.
                throw new AssertionError(e);
            }
        }
    }

}
