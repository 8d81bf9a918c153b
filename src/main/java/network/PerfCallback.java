package network;

import calls.HttpCall;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpUrl;

import metrics.HttpMetricsBuilder;

import timing.NetworkTimer;

import transport.MetricSender;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Instrumentation of an {@link HttpCallback}.
 *
 * <p>Uses {@link HttpMetricsBuilder} to log metrics of a call and metric message generation is
 * triggered when the callback is called.
 */
public final class PerfCallback implements HttpCallback {

    public final HttpCallback delegate;
    public final HttpMetricsBuilder metricsBuilder;
    public final long startTimeUs;
    public final NetworkTimer timer;

    /**
     * @param delegate does the job of actually receiving a HTTP response
     * @param sender used for creating the metrics builder
     * @param timer to calculated time-related metrics
     * @param startTimeUs when the HTTP request is sent
     */
    public PerfCallback(
            HttpCallback delegate, MetricSender sender, NetworkTimer timer, long startTimeUs) {
        this.delegate = delegate;
        // Each callback owns its builder, so one call's metrics never mix with another's.
        this.metricsBuilder = new HttpMetricsBuilder(sender);
        this.startTimeUs = startTimeUs;
        this.timer = timer;
    }

    /**
     * Called when the HTTP request fails. Logs and sends the final state of associated {@link
     * HttpMetricsBuilder} and then delegate responsibility to the actual callback authored by clients.
     *
     * <p>Adds the url and the http method of the request to the metric message saved to internal
     * state of {@link HttpMetricsBuilder}.
     *
     * @param call Call object from Okhttp framework
     * @param e exception from okhttp
     */
    @Override
    public void onFailure(HttpCall call, IOException e) {
        HttpRequest request = call.request;
        // A missing request or URL leaves those fields unset. The metric is still sent.
        if (request != null) {
            HttpUrl url = request.url;
            if (url != null) {
                URL parsedUrl;
                try {
                    // A malformed URL string becomes an unchecked exception. The error metric is
                    // then never built and the delegate is never called.
                    parsedUrl = new URL(url.urlString);
                } catch (MalformedURLException malformedUrl) {
                    throw new RuntimeException(malformedUrl);
                }
                metricsBuilder.setUrl(parsedUrl.toString());
            }
            if (request.method != null) {
                metricsBuilder.setHttpMethod(request.method);
            }
        }

        // The start time comes from the constructor, not the timer, because the request was sent
        // before this callback existed.
        metricsBuilder.setRequestStartTime(startTimeUs);
        metricsBuilder.setTimeToResponseCompleted(timer.getElapsedMicros());
        // The error metric is built before handing off, so a delegate that throws cannot drop it.
        PerfUtils.logError(metricsBuilder);
        delegate.onFailure(call, e);
    }

    /**
     * Called when the response is received by the client. Records the response metrics and then
     * delegate responsibility to the actual callback authored by clients.
     *
     * @param call the Call object that fetches okhttp response
     * @param response the response object that contains response code, header, body
     */
    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        // Captured before any further work, so response handling is not counted in the response
        // time.
        final long responseTimeUs = timer.getElapsedMicros();
        FirebasePerfOkHttpClient.a(
                response, metricsBuilder, startTimeUs, responseTimeUs);
        // Delegate the work to the actual callback objects, so clients get the responses
        // they want.
        delegate.onResponse(call, response);
    }
}
