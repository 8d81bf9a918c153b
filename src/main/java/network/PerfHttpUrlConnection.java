package network;

import logging.PerfLogger;
import metrics.HttpMetricsBuilder;
import perfmetrics.TraceMessage;
import timing.NetworkTimer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import proto.PerfTrace;

/**
 * Instrumentation for Java's HttpUrlConnection network stack.
 *
 * <p>Will use {@link PerfInputStream} and {@link PerfOutputStream} to log bytes read and bytes
 * written of the underlying streams returned by the instrumented HttpUrlConnection and record the
 * logged metric to {@link HttpMetricsBuilder}'s internal state, then call {@link
 * HttpMetricsBuilder#build()} to generate and enqueue a metric message.
 *
 * <p>This class instruments HttpUrlConnection by logging when certain methods are called and
 * composing HttpMetricsBuilder internal state based on the method calls and flow.
 */
public final class PerfHttpUrlConnection {

    public static final PerfLogger LOGGER = PerfLogger.getInstance();

    public final HttpURLConnection connection;
    public final HttpMetricsBuilder metricsBuilder;
    public final NetworkTimer timer;
    /**
     * -1 means not yet recorded. The first method that hits the network replaces it, so later
     * calls keep the first timestamp.
     */
    public long connectStartUs = -1;
    public long requestStartUs = -1;

    /**
     * The URL is read from the connection right away. A builder is complete enough to send even if
     * the caller never connects.
     */
    public PerfHttpUrlConnection(
            HttpURLConnection connection, NetworkTimer timer, HttpMetricsBuilder metricBuilder) {
        this.connection = connection;
        this.metricsBuilder = metricBuilder;
        this.timer = timer;

        // Logs the url when the HttpUrlConnection is created.
        metricsBuilder.setUrl(connection.getURL().toString());
    }

    /**
     * Only the first of connect() or recordRequestMethod() restarts the timer. Every later elapsed
     * value is then measured from that moment.
     */
    public void connect() throws IOException {
        if (connectStartUs == -1) {
            // If connect time hasn't been logged yet, then uses `NetworkTimer`'s clock to log the
            // timestamp as connect time.
            timer.reset();
            // Taken after reset(), so it is the zero point for every later getElapsedMicros() on
            // this timer.
            connectStartUs = timer.startTimeMicros;
            metricsBuilder.setRequestStartTime(connectStartUs);
        }

        // On failure the elapsed time is recorded, the metric is marked as a client error and
        // built, and the same exception is rethrown to the caller.
        try {
            connection.connect();
        } catch (IOException e) {
            // If the HttpUrlConnection encounters IOException while trying to connect, then
            // uses `NetworkTimer`'s clock to log the timestamp as final time, sends builder state to
            // client and logs error state.
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            PerfUtils.logError(metricsBuilder);
            throw e;
        }
    }

    // This method will trigger an HTTP request.
    public String getResponseMessage() throws IOException {
        recordRequestMethod();
        // Set only on the first request-triggering call through this method or getResponseCode().
        // Repeat calls keep the original value.
        if (requestStartUs == -1) {
            // If this is the first HttpUrlConnection method that triggers an HTTP request,
            // then uses `NetworkTimer`'s clock to log request start in metric trace.
            requestStartUs = timer.getElapsedMicros();
            PerfTrace.Builder trace = metricsBuilder.trace;
            // The trace instance is written to directly, so the builder must be made mutable
            // first.
            trace.ensureMutable();
            TraceMessage.setRequestCompletedTime((TraceMessage) trace.instance, requestStartUs);
        }

        // An IOException from either getResponseMessage() or getResponseCode() ends the metric as
        // an error before rethrowing.
        try {
            final String responseMessage = connection.getResponseMessage();

            // Sets http response code.
            metricsBuilder.setResponseCode(connection.getResponseCode());

            return responseMessage;
        } catch (IOException e) {
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            PerfUtils.logError(metricsBuilder);
            throw e;
        }
    }

    /**
     * This method will trigger an HTTP request.
     *
     * @return a InputStream from the HttpUrlConnection, or <code>null</code> if there is none
     */
    public InputStream getErrorStream() {
        // Unlike the other readers, this method never throws. A failure to read the response code
        // is only logged, and the error stream is still returned.
        recordRequestMethod();

        try {
            metricsBuilder.setResponseCode(connection.getResponseCode());
        } catch (IOException e) {
            LOGGER.log("IOException thrown trying to obtain the response code");
        }

        final InputStream errorStream = connection.getErrorStream();
        // A null error stream is passed through unwrapped, so callers can still tell there is
        // none.
        if (errorStream != null) {
            return new PerfInputStream(errorStream, metricsBuilder, timer);
        } else {
            return errorStream;
        }
    }

    /**
     * Instruments {@link URLConnection#equals(Object)}.
     *
     * @param obj an object to be tested for equality
     * @return <code>true</code> iff this object is the same as the obj argument; <code>false</code>
     *     otherwise.
     * @see URLConnection#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode() both delegate to the wrapped connection, so the two stay
        // consistent with each other.
        if (obj instanceof PerfHttpUrlConnection) {
            return connection.equals(((PerfHttpUrlConnection) obj).connection);
        }
        return connection.equals(obj);
    }

    /**
     * Instruments {@link URLConnection#getContent()}.
     *
     * @return non-InputStream content will automatically be returned in the form of the appropriate
     *     Java object type, unlike {@link HttpURLConnection#getInputStream()}
     * @see URLConnection#getContent()
     */
    public Object getContent() throws IOException {
        // Only a failure of getContent() itself is recorded as a client error here. An IOException
        // from getResponseCode() propagates without building the metric.
        recordRequestMethod();

        // Sets http response code.
        metricsBuilder.setResponseCode(connection.getResponseCode());

        Object content;
        try {
            content = connection.getContent();
        } catch (IOException e) {
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            PerfUtils.logError(metricsBuilder);
            throw e;
        }

        // A stream is wrapped so bytes are counted as the caller reads it. Any other content is
        // already complete, so the metric is finished now. Its payload size is getContentLength(),
        // which is -1 when unknown.
        if (content instanceof InputStream) {
            metricsBuilder.setResponseContentType(connection.getContentType());
            content = new PerfInputStream((InputStream) content, metricsBuilder, timer);
        } else {
            // If the object is not inputstream then generate and enqueue metrics message.
            metricsBuilder.setResponseContentType(connection.getContentType());
            metricsBuilder.setResponsePayloadSize(connection.getContentLength());
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            metricsBuilder.build();
        }

        return content;
    }

    /**
     * Instruments {@link URLConnection#getContent(Class[])}.
     *
     * @param classes the Class array indicating the requested types
     * @return non-InputStream content will automatically be returned in the form of the appropriate
     *     Java object type, unlike {@link HttpURLConnection#getInputStream()}
     * @see URLConnection#getContent(Class[])
     */
    public Object getContentWithTypes(Class[] classes) throws IOException {
        // Same flow as getContent(). The requested types are passed through unchanged.
        recordRequestMethod();

        // Sets http response code.
        metricsBuilder.setResponseCode(connection.getResponseCode());

        Object content;
        try {
            content = connection.getContent(classes);
        } catch (IOException e) {
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            PerfUtils.logError(metricsBuilder);
            throw e;
        }

        if (content instanceof InputStream) {
            metricsBuilder.setResponseContentType(connection.getContentType());
            content = new PerfInputStream((InputStream) content, metricsBuilder, timer);
        } else {
            // If the object is not inputstream then generate and enqueue metrics message.
            metricsBuilder.setResponseContentType(connection.getContentType());
            metricsBuilder.setResponsePayloadSize(connection.getContentLength());
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            metricsBuilder.build();
        }

        return content;
    }

    public InputStream getInputStream() throws IOException {
        recordRequestMethod();

        // Sets http response code.
        metricsBuilder.setResponseCode(connection.getResponseCode());

        // Content type is taken before opening the stream, so it is set even if getInputStream()
        // then fails.
        metricsBuilder.setResponseContentType(connection.getContentType());

        try {
            InputStream stream = connection.getInputStream();
            // A null stream is returned as is rather than wrapped.
            if (stream != null) {
                return new PerfInputStream(stream, metricsBuilder, timer);
            } else {
                return stream;
            }
        } catch (IOException e) {
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            PerfUtils.logError(metricsBuilder);
            throw e;
        }
    }

    /**
     * Opening the output stream does not start the timer or record the method. Only its failure is
     * logged, using whatever start time already exists.
     */
    public OutputStream getOutputStream() throws IOException {
        try {
            OutputStream stream = connection.getOutputStream();
            if (stream != null) {
                return new PerfOutputStream(stream, metricsBuilder, timer);
            } else {
                return stream;
            }

        } catch (IOException e) {
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            PerfUtils.logError(metricsBuilder);
            throw e;
        }
    }

    public int getResponseCode() throws IOException {
        recordRequestMethod();
        // Shares the once-only request-start rule with getResponseMessage(). Whichever of the two
        // runs first sets the value.
        if (requestStartUs == -1) {
            // If this is the first HttpUrlConnection method that triggers an HTTP request,
            // then uses `NetworkTimer`'s clock to log request start in metric trace.
            requestStartUs = timer.getElapsedMicros();
            PerfTrace.Builder trace = metricsBuilder.trace;
            trace.ensureMutable();
            TraceMessage.setRequestCompletedTime((TraceMessage) trace.instance, requestStartUs);
        }

        try {
            // Sets http response code.
            final int responseCode = connection.getResponseCode();
            metricsBuilder.setResponseCode(responseCode);

            return responseCode;
        } catch (IOException e) {
            metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
            PerfUtils.logError(metricsBuilder);
            throw e;
        }
    }

    @Override
    public int hashCode() {
        return connection.hashCode();
    }

    /**
     * Instruments {@link URLConnection#toString()}.
     *
     * @return a string representation of this URLConnection.
     * @see URLConnection#toString()
     */
    @Override
    public String toString() {
        return connection.toString();
    }

    /**
     * Checks whether this method has logged connect time as this method is called often in other
     * HttpUrlConnection methods.
     */
    public void recordRequestMethod() {
        // Called at the start of every request-triggering method. Only the first call resets the
        // timer. The method is re-read each time, so a later change on the connection is picked
        // up.
        if (connectStartUs == -1) {
            // If connect time hasn't been logged yet, then uses `NetworkTimer`'s clock to log the
            // timestamp as connect time.
            timer.reset();
            connectStartUs = timer.startTimeMicros;
            metricsBuilder.setRequestStartTime(connectStartUs);
        }
        // Extract http method from connection first. Fall back to guessing based on whether the
        // connection is set to do output.
        String method = connection.getRequestMethod();
        // Falls back to POST when output is enabled and GET otherwise. A non-null method is always
        // used as given.
        if (method != null) {
            metricsBuilder.setHttpMethod(method);
        } else if (connection.getDoOutput()) {
            metricsBuilder.setHttpMethod("POST");
        } else {
            metricsBuilder.setHttpMethod("GET");
        }
    }
}
