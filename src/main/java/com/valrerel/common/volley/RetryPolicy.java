/*
 * Volley's RetryPolicy under this package's name, declaring nothing more.
 */
package com.valrerel.common.volley;

public interface RetryPolicy extends com.android.volley.RetryPolicy {
}
