/*
 * Runs one video call for an order. onCreate dials the account given in the intent, and onCallEnd
 * asks the server to move the order on. onResponce or onFailure then closes the screen. The
 * hang-up button only releases the call; the server request is sent from the call-end callback.
 */
package com.valrerel.xinyue.voip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateOrder;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * Video consultation of one order: calls the expert's "voipAccount"; when the call ends the order
 * "orderId" is moved to waiting for its rating.
 */
public class VideoActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface,
        ECVoIPCallManager.OnCallEndListener {

    String orderId;

    /**
     * Kept from makeCall so the hang-up button can release this same call.
     */
    String callId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        orderId = getIntent().getStringExtra("orderId");
        String voipAccount = getIntent().getStringExtra("voipAccount");
        ((TextView) findViewById(R.id.txtCallState)).setText("正在与专家视频通话：" + voipAccount);
        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        // Set before makeCall so that an end reported during dialling still reaches onCallEnd.
        callManager.setOnCallEndListener(this);
        callId = callManager.makeCall(ECVoIPCallManager.CallType.VIDEO, voipAccount);
        findViewById(R.id.btn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ECDevice.getECVoIPCallManager().releaseCall(callId);
            }
        });
    }

    @Override
    public void onCallEnd(String callId) {
        showLoadingDialog();
        // The reply comes back to onResponce under the key
        // /mobile/expert/updateStatusToWaitComment.
        ApiClient.getApiService().vedio(orderId, this, new TypeToken<ResultDO>() {}.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        switch (key) {
            case "/mobile/expert/updateStatusToWaitComment":
                dissMissDialog();
                ResultDO resultDO = (ResultDO) result;
                // Code 0 posts UpdateOrder so order lists can reload, and any other code shows the
                // server's message; either way the screen closes.
                if (resultDO.getCode() == 0) {
                    EventBus.getDefault().post(new UpdateOrder());
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                finish();
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
        ToastUtils.showToast(mContext, "网络异常");
        // A failed request also ends the screen, after the loading dialog is dismissed.
        finish();
    }
}
