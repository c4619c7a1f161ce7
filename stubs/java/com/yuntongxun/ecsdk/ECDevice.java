// Stand-in for the Yuntongxun ECSDK's ECDevice: initialisation and login succeed locally; calls go
// through the local ECVoIPCallManager.
package com.yuntongxun.ecsdk;

import android.content.Context;

public class ECDevice {

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    private static boolean initialized;

    private static ECInitParams loginParams;

    private static ECVoIPCallManager callManager;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initial(Context context, InitListener listener) {
        // Unlike the SDK, initialisation always succeeds at once and never calls onError.
        initialized = true;
        listener.onInitialized();
    }

    public static void login(ECInitParams params) {
        loginParams = params;
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        if (callManager == null) {
            callManager = new ECVoIPCallManager();
        }
        return callManager;
    }
}
