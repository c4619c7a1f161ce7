/*
 * Wraps one Volley queue, started when it is built, with a disk cache in the "volley" folder of
 * the app cache and an HttpURLConnection network stack. add gives each request the base URL before
 * queuing it, so getUrl returns the base plus the path. For example, base "B/" and path "login"
 * give "B/login".
 */
package com.valrerel.common.volley;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Sends requests to one server: each request's path is put after baseUrl.
 */
public class RequestQueue {

    private final com.android.volley.RequestQueue queue;

    private final String baseUrl;

    public RequestQueue(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        queue = new com.android.volley.RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
    }

    public void add(Request<?> request) {
        request.setBaseUrl(baseUrl);
        queue.add(request);
    }
}
