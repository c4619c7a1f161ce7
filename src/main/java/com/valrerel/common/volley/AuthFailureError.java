/*
 * Volley's AuthFailureError under this package's name, adding nothing to it.
 */
package com.valrerel.common.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {
}
