/*
 * OkHttp interceptor that, when its static flags are on, measures nanoseconds from the first
 * intercepted request to the latest response and adds up response Content-Length headers. All
 * state is static, so every instance shares one timer and one total. Callers set the flags, make
 * requests, read getElapsedTime or collectedContentLength, then call resetLogging to clear both.
 */
package de.dorvibex.mm.api.util;

import com.google.common.primitives.Longs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    public static boolean trackExecutionTime = false;
    public static boolean collectContentLength = false;

    public static long collectedContentLength = 0;

    private static Long executionTimeStart;
    private static Long executionTimeStop;


    /**
     * Returns 0 until both a start and a stop have been recorded since the last reset.
     */
    public static long getElapsedTime() {
        if (executionTimeStart != null && executionTimeStop != null) {
            return executionTimeStop - executionTimeStart;
        } else {
            return 0;
        }
    }

    public static void resetLogging() {
        trackExecutionTime = false;
        executionTimeStart = null;
        executionTimeStop = null;
        collectContentLength = false;
        collectedContentLength = 0;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        // The start is taken only once after a reset, and the stop moves with each response, so
        // one measurement can span several requests.
        if (trackExecutionTime && executionTimeStart == null) {
            executionTimeStart = System.nanoTime();
        }

        Response response = chain.proceed(chain.request());

        if (trackExecutionTime) {
            executionTimeStop = System.nanoTime();
        }

        // Responses with no Content-Length header, or with one that Longs.tryParse cannot read,
        // add nothing to the total.
        if (collectContentLength) {
            String contentLengthResponseHeader = response.header("Content-Length");
            if (contentLengthResponseHeader != null) {
                Long contentLength = Longs.tryParse(contentLengthResponseHeader);
                if (contentLength != null) {
                    collectedContentLength = collectedContentLength + contentLength;
                }
            }
        }

        return response;
    }
}
