/*
 * Sends a Volley GET and turns the reply bytes into an object of the given type with the given
 * Gson, so one class serves any reply type. Parsing runs in parseNetworkResponse; the result
 * reaches the listener through deliverResponse only when parsing succeeds. Failures go to the
 * error listener passed to the superclass.
 */
package com.norroria.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * GET request whose reply body is parsed with the given Gson into the given type; a body that
 * does not parse is reported to the error listener as a ParseError.
 */
public class GsonGetRequest<T> extends Request<T> {

    /**
     * A Type rather than a Class, so generic targets such as a list of models can be parsed.
     */
    private final Type type;
    private final Gson gson;
    private final Response.Listener<T> listener;

    public GsonGetRequest(String url, Type type, Gson gson, Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        // The error listener is kept by Request, which reports network and parse failures to it.
        super(Method.GET, url, errorListener);
        this.type = type;
        this.gson = gson;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, UTF-8 when it names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = gson.fromJson(json, type);
            // The reply's cache headers are passed on, so Volley can cache and reuse it as the
            // server allows.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name from the header lands here instead of crashing the request.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Reached only after a successful parse; every failure goes to the error listener instead.
        listener.onResponse(response);
    }
}
