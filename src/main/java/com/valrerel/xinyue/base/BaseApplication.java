package com.valrerel.xinyue.base;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.volley.RequestQueue;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.valrerel.xinyue.utils.SharePerferenceUtils;

/**
 * Holds the signed-in member and the one request queue for the app's server.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private MobiMemberResult mobiMemberResult;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * After the process was restarted the member is read back from the "member" preference that
     * LoginActivity writes (the JSON of the whole login ResultDO).
     */
    public MobiMemberResult getMobiMemberResult() {
        if (mobiMemberResult == null) {
            String member = SharePerferenceUtils.getIns().getString("member", "");
            if (!TextUtils.isEmpty(member)) {
                ResultDO<MobiMemberResult> resultDO = new Gson().fromJson(member,
                        new TypeToken<ResultDO<MobiMemberResult>>() {}.getType());
                mobiMemberResult = resultDO.getResult();
            }
        }
        return mobiMemberResult;
    }

    public void setMobiMemberResult(MobiMemberResult mobiMemberResult) {
        this.mobiMemberResult = mobiMemberResult;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(this, getString(R.string.server_url));
        }
        return requestQueue;
    }
}
