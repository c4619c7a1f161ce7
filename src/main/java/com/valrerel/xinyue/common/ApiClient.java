/*
 * Builds one ApiServiceImpl from the application context on the first request and returns that
 * same instance afterwards.
 */
package com.valrerel.xinyue.common;

import com.valrerel.xinyue.base.BaseApplication;

public class ApiClient {

    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = new ApiServiceImpl(BaseApplication.getInstance().getApplicationContext());
        }
        return apiService;
    }
}
