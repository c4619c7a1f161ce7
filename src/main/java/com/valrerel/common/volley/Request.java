package com.valrerel.common.volley;

import java.util.Map;

/**
 * A request for a bare server path. The queue gives it the server's base URL; the path is the key
 * handed to the listeners, which may be null (then nothing is delivered).
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final String key;

    private final Response.Listener<T> listener;

    private final Response.ErrorListener errorListener;

    private String baseUrl = "";

    public Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, null);
        this.key = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String getUrl() {
        return baseUrl + key;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(key, response);
        }
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(key, error instanceof VolleyError ? (VolleyError) error : new VolleyError(error));
        }
    }
}
