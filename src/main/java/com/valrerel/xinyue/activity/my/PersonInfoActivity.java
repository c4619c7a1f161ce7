/*
 * Shows the signed-in member's avatar and nickname and lets the user replace the avatar or open
 * the name and password screens. Changing the avatar runs as a chain: onClick opens the selector
 * for one picture, onActivityResult previews and uploads it as a multipart Volley request,
 * onResponse parses the reply into imageList and calls updateLogo, and onResponce stores the new
 * logo on the cached member and posts a MobiMemberResult event. The activity registers on
 * EventBus, so onEvent refreshes the nickname whenever such an event is posted.
 */
package com.valrerel.xinyue.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.volley.DefaultRetryPolicy;
import com.valrerel.common.volley.Response;
import com.valrerel.common.volley.RetryPolicy;
import com.valrerel.common.volley.VolleyError;
import com.valrerel.common.volley.toolbox.MultipartParams;
import com.valrerel.common.volley.toolbox.MultipartRequest;
import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.Image;
import com.valrerel.xinyue.model.MobiMemberResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<String>, ApiServiceImpl.HttpResponseInterface {


    @Bind(R.id.title)
    TextView title;
    /**
     * Request code that onActivityResult matches to recognise the selector's result.
     */
    private static final int REQUEST_IMAGE = 3;
    @Bind(R.id.imgPerson)
    CircleImageView imgPerson;
    /**
     * Paths from the last selection; passed back as the selector's default list so it reopens with
     * that picture marked.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Pixel size from PixUtils.dip2px for 80, used as both width and height whenever Picasso
     * resizes the avatar.
     */
    private int mItemSize;
    @Bind(R.id.txtNickName)
    TextView txtNickName;

    MobiMemberResult memberResult;
    private int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mItemSize = PixUtils.dip2px(mContext, 80);
        memberResult = BaseApplication.getInstance().getMobiMemberResult();
        // Without a logo address the default picture is set directly; with one, Picasso shows its
        // placeholder until the image loads.
        if (!TextUtils.isEmpty(memberResult.getLogo())) {
            Picasso.with(mContext).load(memberResult.getLogo()).placeholder(R.drawable.expert_default).resize(mItemSize, mItemSize).centerInside().into(imgPerson);
        }
        else {
            imgPerson.setImageResource(R.drawable.default_picture);
        }

        title.setText("个人信息");
        txtNickName.setText(BaseApplication.getInstance().getMobiMemberResult().getNickName());
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();

    }

    /**
     * The event object is not read: onResponce posts an empty MobiMemberResult, so the current
     * values come from BaseApplication instead.
     */
    public void onEvent(MobiMemberResult event) {
        memberResult = BaseApplication.getInstance().getMobiMemberResult();
        txtNickName.setText(memberResult.getNickName());
    }

    @OnClick({R.id.imgPerson, R.id.viewUpdateName, R.id.viewUpdatePwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPerson:
                intent = new Intent(mContext, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                // 0: single selection
                intent.putExtra("select_count_mode", 0);
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.viewUpdateName:
                openActivity(UpdateNickName.class);
                break;
            case R.id.viewUpdatePwd:
                openActivity(UpdatePwdActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    File file = new File(mSelectPath.get(0));
                    // The local file is shown as a preview, decoded at the avatar's size, while
                    // the upload runs.
                    Picasso.with(mContext).load(file).resize(mItemSize, mItemSize).centerInside().into(imgPerson);
                    String url = "/core/mobi/imageUpload/saveImages";
                    showLoadingDialog();
                    MultipartParams params = new MultipartParams();
                    // Each selected path is both the part name and the file sent; with a
                    // one-picture limit this is normally a single part.
                    for (String item : mSelectPath) {
                        File mainPic = new File(item);
                        params.put(item, mainPic);
                    }
                    MultipartRequest request = new MultipartRequest(url, params, this, this);
                    // Volley's policy arguments are initial timeout, retry count and backoff: 5 *
                    // 60 * 1000 gives 300000 ms, five minutes, and 0 retries means a failed upload
                    // is not resent.
                    RetryPolicy policy = new DefaultRetryPolicy(5 * 60 * 1000, 0, 1.0f);
                    request.setRetryPolicy(policy);
                    // The reply comes back through onResponse or onErrorResponse, where the key is
                    // compared with the same path.
                    BaseApplication.getInstance().getRequestQueue().add(request);
                    break;
            }
        }

    }

    @Override
    public void onErrorResponse(String key, VolleyError error) {
        ToastUtils.showToast(mContext, "网络超时");
        // Every upload error ends here, so the timeout message is shown whatever the cause, and
        // the loading dialog closes.
        dissMissDialog();
    }

    private List<Image> imageList = new ArrayList<Image>();


    @Override
    public void onResponse(String key, String response) {
        // The dialog closes before parsing, so it is gone even when the reply has another key or
        // is not a success.
        dissMissDialog();
        switch (key) {
            case "/core/mobi/imageUpload/saveImages":
                Gson gson = new Gson();
                ResultDO<List<Image>> resultDO = gson.fromJson(response, new TypeToken<ResultDO<List<Image>>>() {
                }.getType());
                if (resultDO.getCode() == 0) {
                    imageList.clear();
                    for (Image item : resultDO.getResult()) {
                        imageList.add(item);
                    }
                    // Only a successful upload goes on to the member update; imageList holds just
                    // this reply's images for updateLogo and onResponce.
                    updateLogo();
                }
                else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    private void updateLogo() {
        // The first uploaded image's saveUrl is sent as the new logo, with empty strings for the
        // other three values.
        ApiClient.getApiService().updateMember(String.valueOf(memberId), imageList.get(0).getSaveUrl(), "", "", "", this, new TypeToken<ResultDO>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        switch (key) {
            case "/mobi/test/updateMember":
                ResultDO updateResultDO = (ResultDO) result;
                if (updateResultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "图像修改成功");
                    // The cached member stores the image's viewUrl, not the saveUrl sent to the
                    // server, and the posted event makes onEvent refresh this screen.
                    BaseApplication.getInstance().getMobiMemberResult().setLogo(imageList.get(0).getViewUrl());
                    EventBus.getDefault().post(new MobiMemberResult());
                }
                else {
                    ToastUtils.showToast(mContext, updateResultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // No dialog is open at this point, since onResponse closed it before the update was sent,
        // so only the toast is needed.
        ToastUtils.showToast(mContext, "网络异常");
    }
}
