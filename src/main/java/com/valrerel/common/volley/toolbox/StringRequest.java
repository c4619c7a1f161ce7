package com.valrerel.common.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.Response;

import java.nio.charset.Charset;

/**
 * Sends getParams() as a form and answers the body as text (UTF-8 unless the server names another
 * charset).
 */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return com.android.volley.Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }
}
