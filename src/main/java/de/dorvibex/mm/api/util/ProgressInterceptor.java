/*
 * Wraps each response body in a ProgressResponseBody and posts HttpProgressEvents on the app's
 * event bus, tagged with the constructor's progressId. While reading, it reports progress in 5%
 * steps, and it posts a final event once reading is done.
 */
package de.dorvibex.mm.api.util;

import com.squareup.otto.Bus;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.HttpProgressEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressInterceptor implements Interceptor {

    private final Bus bus;
    private final int progressId;

    private static final float STEP_SIZE = 0.05f;
    private float nextStep = STEP_SIZE;

    @SuppressWarnings("FieldCanBeLocal")
    private final ProgressResponseBody.ProgressListener progressListener = new ProgressResponseBody.ProgressListener() {
        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            if (done) {
                bus.post(new HttpProgressEvent(progressId, true));
            } else if((float) bytesRead / contentLength > nextStep) {
                bus.post(new HttpProgressEvent(progressId, (int) (nextStep*100)));
                nextStep += STEP_SIZE;
            }
        }
    };

    public ProgressInterceptor(int progressId) {
        super();

        this.progressId = progressId;
        this.bus = AppState.getInstance().getEventBus();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The threshold is instance state that the listener reads, so it is set back to 5% at the
        // start of each request through this interceptor.
        nextStep = STEP_SIZE;

        Response response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();

        return response.newBuilder()
                .body(new ProgressResponseBody(responseBody, progressListener))
                .build();
    }

}
