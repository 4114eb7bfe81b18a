/*
 * Wraps transport failures and unsuccessful HTTP responses in one checked exception.
 * networkException keeps the cause and sets isNetworkError. requestException copies the status
 * line from a Retrofit Response and can parse its error body into an ApiError through the app-wide
 * Retrofit instance from AppState. Each path uses its own private constructor, so error is set
 * only for request failures and a cause only for network failures.
 */
package de.dorvibex.mm.core.exceptions;

import de.dorvibex.mm.api.models.ApiError;
import de.dorvibex.mm.core.AppState;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Exception for failed API requests and network errors.
 */
public class ApiException extends Exception {
    public final int statusCode;
    public final String errorBody;
    public final ApiError error;
    public final boolean isNetworkError;

    /**
     * The status code stays 0 and the message null; the cause holds the underlying failure.
     */
    public static ApiException networkException(Throwable cause) {
        return new ApiException(null, cause, 0, null, true);
    }

    public static ApiException requestException(Response response) {
        return requestException(response, true);
    }

    /**
     * With a null response every field keeps its default: a null message, status 0, no body and no
     * ApiError.
     */
    public static ApiException requestException(Response response, boolean readResponseBody) {

        String message = null;
        ApiError error = null;
        int statusCode = 0;
        String errorBody = null;

        if (response != null) {
            message = response.message();
            statusCode = response.code();

            if (readResponseBody) {
                try {
                    Retrofit retrofit = AppState.getInstance().getRetrofit();
                    Converter<ResponseBody, ApiError> errorConverter =
                            retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
                    // If the conversion throws IOException, the raw body below is never read, so
                    // errorBody stays null and error stays null too.
                    error = errorConverter.convert(response.errorBody());

                    errorBody = response.errorBody().string();
                } catch (IOException ignore) {}
            }
        }
        return new ApiException(message, statusCode, errorBody, error);
    }

    private ApiException(String message, Throwable cause, int statusCode, String errorBody,
            boolean isNetworkError) {
        super(message, cause);
        this.statusCode = statusCode;
        this.isNetworkError = isNetworkError;
        this.errorBody = errorBody;
        this.error = null;
    }

    private ApiException(String message, int statusCode, String errorBody, ApiError error) {
        super(message);
        this.statusCode = statusCode;
        this.isNetworkError = false;
        this.errorBody = errorBody;
        this.error = error;
    }

    @Override
    public String toString() {
        // Request failures render like "Request error: StatusCode=404 ErrorBody=..."; the
        // exception message is not included.
        if (isNetworkError) {
            return "Exception caused by NetworkError";
        } else {
            StringBuilder sb = new StringBuilder("Request error: ");
            sb.append("StatusCode=").append(statusCode);
            sb.append(" ErrorBody=").append(errorBody);
            return sb.toString();
        }
    }
}
