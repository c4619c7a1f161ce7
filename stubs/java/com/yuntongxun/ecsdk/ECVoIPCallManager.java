// Stand-in for the Yuntongxun ECSDK's ECVoIPCallManager: places a call locally (there is no remote
// side) and reports its end when it is released.
package com.yuntongxun.ecsdk;

public class ECVoIPCallManager {

    public enum CallType {
        VOICE, VIDEO
    }

    public interface OnCallEndListener {
        void onCallEnd(String callId);
    }

    private String currentCallId;

    private OnCallEndListener onCallEndListener;

    public void setOnCallEndListener(OnCallEndListener listener) {
        onCallEndListener = listener;
    }

    /**
     * @return the id of the new call
     */
    public String makeCall(CallType type, String account) {
        currentCallId = type + ":" + account + ":" + System.currentTimeMillis();
        return currentCallId;
    }

    /**
     * Ends the call; the end listener hears of it once.
     */
    public void releaseCall(String callId) {
        if (callId != null && callId.equals(currentCallId)) {
            currentCallId = null;
            if (onCallEndListener != null) {
                onCallEndListener.onCallEnd(callId);
            }
        }
    }
}
