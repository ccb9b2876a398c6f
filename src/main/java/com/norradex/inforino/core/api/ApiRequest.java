/*
 * Sends one POST per request to a path under the server address taken from the settings. Builder
 * collects the method, the query parameters and the body text, and build() fixes the URL.
 * getResponse runs the exchange on a new thread and posts either success or failure to the main
 * looper, together with the caller's ticket.
 */
package com.norradex.inforino.core.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.norradex.inforino.core.PreferencesHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Older form request: posts the data string as JSON to the method's path on a background thread
 * and reports on the main thread.
 */
public class ApiRequest {

    /**
     * These paths are relative: build() puts the server address in front of them.
     */
    public enum Method {
        EnrollOffer("v1/offers/enroll"),
        PostFreezeRequest("v1/freeze"),
        PostAttendEvent("v1/events/attend");

        private final String mPath;

        Method(String path) {
            mPath = path;
        }
    }

    /**
     * The ticket comes back untouched, so one listener can tell several requests apart.
     */
    public interface ResponseListener {
        void onApiCallSuccess(Object ticket, Object response);

        void onApiCallFailure(Object ticket, Exception exception);
    }

    private final URL mUrl;
    private final String mData;

    private ApiRequest(URL url, String data) {
        mUrl = url;
        mData = data;
    }

    public void getResponse(final Object ticket, final ResponseListener listener) {
        // The handler is bound to the main looper, so both callbacks run on the main thread
        // whatever thread called getResponse.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success, the response passed to the listener is the body as a String.
                    final String response = post();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onApiCallSuccess(ticket, response);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, including unchecked ones thrown by the connection, is
                    // reported as a failure instead of ending the thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onApiCallFailure(ticket, e);
                        }
                    });
                }
            }
        }).start();
    }

    private String post() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // A null body is sent as an empty one.
            out.write((mData == null ? "" : mData).getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as a failure, with the
            // code in the exception message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads the body in 4 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on both success and error, so the connection is released either way.
            connection.disconnect();
        }
    }

    public static class Builder {
        private Method mMethod;
        private final Uri.Builder mQuery = new Uri.Builder();
        private String mData;

        public Builder method(Method method) {
            mMethod = method;
            return this;
        }

        public Builder addParameter(String name, String value) {
            mQuery.appendQueryParameter(name, value);
            return this;
        }

        public Builder setData(String data) {
            mData = data;
            return this;
        }

        /**
         * Needs method() to have been called first. Uri.Builder encodes the query; with no
         * parameters getEncodedQuery is null, so no "?" is added. EnrollOffer with id=7 gives the
         * server address plus "v1/offers/enroll?id=7".
         */
        public ApiRequest build() throws MalformedURLException {
            String query = mQuery.build().getEncodedQuery();
            return new ApiRequest(new URL(PreferencesHelper.getServerAddress() + mMethod.mPath
                    + (query == null ? "" : "?" + query)), mData);
        }
    }
}
