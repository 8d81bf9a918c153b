package network;

import androidx.fragment.app.d0_2;

import headers.Header;
import headers.HeaderSource;

import logging.PerfLogger;

import metrics.HttpMetricsBuilder;

import perfmetrics.TraceMessage;

import java.util.regex.Pattern;

/**
 * Utility class for common methods used in networking instrumentation for different client libs.
 */
public final class PerfUtils {

    // Matches User-Agent values that contain a "datatransport/<version> android/" token.
    public static final Pattern USER_AGENT_PATTERN = Pattern.compile("(^|.*\\s)datatransport/\\S+ android/($|\\s.*)");

    public static void logError(final HttpMetricsBuilder metricsBuilder) {
        // The client-error mark is set once. Repeat failures on the same builder only rebuild.
        if (!metricsBuilder.trace.instance.hasClientError()) {
            // The trace instance is changed directly, so the builder must be made mutable first.
            metricsBuilder.trace.ensureMutable();
            TraceMessage.markClientError((TraceMessage) metricsBuilder.trace.instance);
        }
        metricsBuilder.build();
    }

    /**
     * Extracts Content-Length from OkHttp response headers.
     *
     * @return Content-Length or null if it is unparseable
     */
    public static Long getContentLength(final HeaderSource headers) {
        // A missing header yields null. A non-numeric or null value makes parseLong throw
        // NumberFormatException, which is logged and also yields null.
        try {

            Header contentLengthHeader = ((d0_2) headers).g("content-length");
            if (contentLengthHeader != null) {
                return Long.parseLong(contentLengthHeader.getValue());
            }
        } catch (NumberFormatException e) {

            PerfLogger.getInstance().log("The content-length value is not a valid number");
        }
        return null;
    }
}
