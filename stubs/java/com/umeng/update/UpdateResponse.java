// Stand-in for the Umeng update SDK's UpdateResponse: what an update check found.
package com.umeng.update;

public class UpdateResponse {

    public final boolean hasUpdate;

    public final String updateLog;

    public UpdateResponse(boolean hasUpdate, String updateLog) {
        this.hasUpdate = hasUpdate;
        this.updateLog = updateLog;
    }
}
