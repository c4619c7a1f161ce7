/*
 * Lets the member edit the nickname. onCreate fills the field from the cached member record.
 * Tapping the right-hand view checks the text, shows a loading dialog and calls the server's
 * updateMember. onResponce or onFailure hides the dialog; on success the cached record is updated,
 * bus events are posted and the screen closes.
 */
package com.valrerel.xinyue.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateDynamicData;
import com.valrerel.xinyue.model.MobiMemberResult;

public class UpdateNickName extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.txtNickName)
    TextView txtNickName;
    int memberId;
    /**
     * Keeps the text that was sent so onResponce can store the same value after the server accepts
     * it.
     */
    String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        ButterKnife.bind(this);
        txtNickName.setText(BaseApplication.getInstance().getMobiMemberResult().getNickName());
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        title.setText("修改昵称");
        right.setVisibility(View.VISIBLE);
        right.setText("保存");
    }

    @OnClick(R.id.right)
    public void onClick() {
        nickName = txtNickName.getText().toString();
        // Empty text is rejected here without a request; text made only of spaces passes, since
        // isEmpty checks only the length.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(mContext, "请填上昵称");
        } else {
            showLoadingDialog();
            // Only the nickname argument is filled, and the others are passed as empty strings;
            // the reply is parsed as a plain ResultDO.
            ApiClient.getApiService().updateMember(String.valueOf(memberId), "", nickName, "", "", this,
                    new TypeToken<ResultDO>(){}.getType());
        }
    }

    @Override
    public void onResponce(String key, Object result) {
        // The dialog is dismissed first so it closes whatever the key or the outcome.
        dissMissDialog();
        switch (key) {
            case "/mobi/test/updateMember":
                ResultDO resultDO = (ResultDO) result;
                if (resultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "昵称修改成功");
                    BaseApplication.getInstance().getMobiMemberResult().setNickName(nickName);
                    //刷新列表
                    EventBus.getDefault().post(new MobiMemberResult());
                    EventBus.getDefault().post(new UpdateDynamicData());
                    finish();
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
