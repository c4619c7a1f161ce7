/*
 * Comment screen for one order. onCreate reads the order and expert ids from the intent and the
 * member id from the member result held by BaseApplication, then loads the expert's profile to
 * show the logo and name. The right-hand header button sends the star rating and text. Both
 * replies arrive in onResponce keyed by path; a successful submit posts an UpdateOrder event and
 * closes the screen, and a failure of either request shows the same timeout toast.
 */
package com.valrerel.xinyue.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateOrder;
import com.valrerel.xinyue.model.MobiExpertResult;

public class CommentActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.txtContent)
    EditText txtContent;

    String orderId;
    String expertId;

    /**
     * Taken from the member result held by BaseApplication when the screen is created, not from
     * the intent; it is sent as a string.
     */
    int memberId;

    @Bind(R.id.logo)
    CircleImageView logo;
    @Bind(R.id.txtName)
    TextView txtName;

    /**
     * Pixel size dip2px returns for 60dp, used for both sides of the logo resize.
     */
    int mItemSize;
    MobiExpertResult mobiExpertResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        mItemSize = PixUtils.dip2px(mContext, 60.0F);

        orderId = getIntent().getStringExtra("orderId");
        expertId = getIntent().getStringExtra("expertId");
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();

        title.setText("评论");
        right.setText("提交");
        right.setVisibility(View.VISIBLE);

        getInfo();
    }

    private void getInfo() {
        // The dialog is closed by onResponce or onFailure, whichever answers.
        showLoadingDialog();
        ApiClient.getApiService().getExpert(expertId, this, new TypeToken<ResultDO<MobiExpertResult>>() {
        }.getType());
    }

    @OnClick(R.id.right)
    void right() {
        // getRating returns a float, so the score is sent as text such as "4.5" or "3.0".
        String score = String.valueOf(ratingBar.getRating());
        String content = txtContent.getText().toString();
        // Content is sent exactly as typed, including when it is empty. The dialog blocks a
        // second submit until the reply.
        showLoadingDialog();
        ApiClient.getApiService().conmment(orderId, String.valueOf(memberId), score, content, this, new TypeToken<ResultDO>() {
        }.getType());
    }

    private void updateInfo() {
        // Runs only after a successful getExpert reply has set mobiExpertResult. The image is
        // scaled to fit inside a square of mItemSize, with expert_default shown until it loads.
        Picasso.with(mContext)
                .load(mobiExpertResult.getLogo())
                .placeholder(R.drawable.expert_default)
                .resize(mItemSize, mItemSize)
                .centerInside()
                .into(logo);
        txtName.setText(mobiExpertResult.getName());
    }

    @Override
    public void onResponce(String key, Object result) {
        // Dismissed before the key is checked, so the dialog is closed after any reply.
        dissMissDialog();
        switch (key) {
            case "/mobi/comment/doComment":
                ResultDO resultDO = (ResultDO) result;
                if (resultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "评论成功");
                    // Announces the changed order to subscribers of UpdateOrder before this screen
                    // finishes.
                    EventBus.getDefault().post(new UpdateOrder());
                    finish();
                } else {
                    // On an error code the screen stays open with the server message, so the
                    // comment can be sent again.
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
            case "/mobi/expert/getExpert":
                ResultDO<MobiExpertResult> expertResultDO = (ResultDO<MobiExpertResult>) result;
                if (expertResultDO.getCode() == 0) {
                    // A null result leaves mobiExpertResult and the view as they were.
                    if (expertResultDO.getResult() != null) {
                        mobiExpertResult = expertResultDO.getResult();
                        updateInfo();
                    }
                } else {
                    ToastUtils.showToast(mContext, expertResultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // One toast covers both requests, because the failure callback carries no key to tell them
        // apart.
        ToastUtils.showToast(mContext, "网络请求超时");
        dissMissDialog();
    }
}
