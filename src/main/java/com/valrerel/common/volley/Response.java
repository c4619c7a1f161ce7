package com.valrerel.common.volley;

/**
 * Listeners of a request; each call carries the request's server path as its key.
 */
public class Response {

    public interface Listener<T> {
        void onResponse(String key, T response);
    }

    public interface ErrorListener {
        void onErrorResponse(String key, VolleyError error);
    }
}
