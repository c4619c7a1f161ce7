/*
 * Volley's error type under this package's name, built around a cause.
 */
package com.valrerel.common.volley;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
