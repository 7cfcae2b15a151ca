/*
 * Carries each Volley request over OkHttp. For every call it derives a client with the request's
 * timeout, copies the headers, and maps the Volley method and body onto the OkHttp builder. It
 * runs the call synchronously and converts the status, the headers and the body bytes back into a
 * Volley HttpResponse. Volley handles retries and errors from the IOException or status it gets
 * back.
 */
package com.norroria.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley transport that sends each request through OkHttp, with the request's own timeout.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares the base client's connection pool and dispatcher, so the per-call
        // client only changes the three timeouts.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // header() replaces any earlier value of the same name, so additionalHeaders, added after
        // this loop, win over the request's own headers.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet())
            builder.header(header.getKey(), header.getValue());
        for (Map.Entry<String, String> header : additionalHeaders.entrySet())
            builder.header(header.getKey(), header.getValue());
        setMethodAndBody(builder, request);

        // Blocks on the Volley network thread; connection and timeout failures surface as
        // IOException.
        Response response = callClient.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        Headers responseHeaders = response.headers();
        // Repeated header names each become their own entry, so none is lost.
        for (int i = 0; i < responseHeaders.size(); i++)
            headers.add(new Header(responseHeaders.name(i), responseHeaders.value(i)));

        ResponseBody body = response.body();
        // Without a body, the response is built with no content.
        if (body == null)
            return new HttpResponse(response.code(), headers);
        // bytes() reads the whole body and closes the response.
        return new HttpResponse(response.code(), headers, body.bytes());
    }

    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // This Volley method sends a POST when getPostBody returns bytes and a GET when it
            // returns null.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null)
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                else
                    builder.get();
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // DELETE is sent with the request's body, or an empty one when it has none.
                builder.delete(body(request));
                break;
            case Request.Method.POST:
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.HEAD:
                // HEAD carries no body.
                builder.head();
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            default:
                // OPTIONS and TRACE carry no body.
                builder.method(request.getMethod() == Request.Method.OPTIONS ? "OPTIONS" : "TRACE", null);
                break;
        }
    }

    /**
     * The request's body, or an empty one, since OkHttp needs a body for POST, PUT and PATCH.
     */
    private static RequestBody body(Request<?> request) throws AuthFailureError {
        // getBody returns null when a request has nothing to send.
        byte[] body = request.getBody();
        if (body == null)
            body = new byte[0];
        // The content type comes from the request, so a JSON request keeps its JSON type.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }
}
