/*
 * Shows one expert's profile and latest comments, and lets the member favourite the expert or go
 * on to booking. onCreate reads the expert passed in the intent along with pass-through id and tag
 * values, then issues a detail request and a comment request. Both answers return through
 * onResponce, keyed by request path, which fills the views or the comment list. The favourite
 * toggle flips the check box at once and sends a request; the response then confirms the label or
 * flips the box back. The detail result feeds order, which forwards it with id and tag to
 * ExpertBookActivity.
 */
package com.valrerel.xinyue.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.valrerel.common.widgets.NoScrollListview;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.adapter.CommentAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.MobiCommentResult;
import com.valrerel.xinyue.model.MobiExpertDetailResult;
import com.valrerel.xinyue.model.MobiExpertResult;

import java.util.ArrayList;
import java.util.List;

public class ExpertDetailActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.picture)
    CircleImageView logo;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtSign)
    TextView txtSign;
    @Bind(R.id.txtIntroduce)
    TextView txtIntroduce;
    @Bind(R.id.txtCollect)
    TextView txtCollect;
    @Bind(R.id.txtLocation)
    TextView txtLocation;
    @Bind(R.id.txtPrice)
    TextView txtPrice;
    @Bind(R.id.txtBackground)
    TextView txtBackground;
    @Bind(R.id.txtCrowd)
    TextView txtCrowd;
    @Bind(R.id.txtAvgScore)
    TextView txtAvgScore;
    @Bind(R.id.viewDetail)
    LinearLayout viewDetail;
    @Bind(R.id.txtCrowdLabel)
    TextView txtCrowdLabel;
    @Bind(R.id.listView)
    NoScrollListview listview;
    @Bind(R.id.txtFavorate)
    TextView txtFavorate;
    @Bind(R.id.checkbox)
    CheckBox checkBox;
    @Bind(R.id.txtNameMessage)
    TextView txtNameMessage;

    /**
     * expertId is copied from the passed expert; it is sent as an int for the detail request and
     * as a String for the comment, collect and comment-list calls.
     */
    private int expertId;
    CommentAdapter adapter;
    List<MobiCommentResult> dataSet = new ArrayList<>();
    MobiExpertResult mobiExpertResult;
    private MobiExpertDetailResult mobiExpertDetailResult;
    /**
     * id and tag are not used on this screen except to be forwarded unchanged to
     * ExpertBookActivity in order.
     */
    private String id;
    private boolean tag;
    private int mItemSize;
    int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail);
        ButterKnife.bind(this);
        // The current member's id is read once here and sent with the detail and collect requests.
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        // The adapter wraps dataSet itself, so onResponce updates the list by mutating dataSet in
        // place and calling notifyDataSetChanged, not by replacing the list.
        adapter = new CommentAdapter(mContext, dataSet);
        listview.setAdapter(adapter);
        // The "expert" extra must be present, because expertId is read from it a few lines below
        // without a null check.
        mobiExpertResult = (MobiExpertResult) getIntent().getSerializableExtra("expert");
        id = getIntent().getStringExtra("id");
        tag = getIntent().getBooleanExtra("tag", false);
        expertId = mobiExpertResult.getId();
        title.setText("专家详情");
        mItemSize = PixUtils.dip2px(mContext, 60);
        // Both requests are issued back to back and answer through onResponce; only getDetail
        // opens the loading dialog.
        getDetail();
        getComment();
    }

    @OnClick(R.id.viewFavorate)
    void viewFavorate() {
        // The box is flipped before the request so the screen reacts at once; onResponce later
        // reads isChecked to choose the toast and label, or flips it back on refusal. txtFavorate
        // keeps its old text until the response arrives.
        if(checkBox.isChecked()){
            checkBox.setChecked(false);
        }else {
            checkBox.setChecked(true);
        }
        // Only the expert and member ids are sent, with no desired state, so the request itself
        // does not say whether to add or remove.
        ApiClient.getApiService().doCollect(String.valueOf(expertId), String.valueOf(memberId), this, new TypeToken<ResultDO>() {
        }.getType());

    }

    @OnClick(R.id.txtlookMore)
    void txtlookMore() {
        // The full comment list screen receives expertId as a String under "expertId".
        intent = new Intent(mContext, CommentListActivity.class);
        intent.putExtra("expertId", String.valueOf(expertId));
        startActivity(intent);

    }

    private void getComment() {
        // Fixed arguments 1 and 2 are sent, and the response replaces dataSet entirely, so this
        // screen shows only what this single call returns.
        ApiClient.getApiService().commentList(String.valueOf(expertId), 1, 2, this, new TypeToken<ResultDO<List<MobiCommentResult>>>() {
        }.getType());
    }

    @OnClick(R.id.btn_book)
    void order() {
        Bundle bundle = new Bundle();
        // mobiExpertDetailResult stays null until a successful detail response, so a tap before
        // then puts null under "expertDetail".
        bundle.putSerializable("expertDetail", mobiExpertDetailResult);
        bundle.putString("id", id);
        bundle.putBoolean("tag", tag);
        openActivity(ExpertBookActivity.class, bundle);
    }

    public void getDetail() {
        showLoadingDialog();
        ApiClient.getApiService().expertDetail(expertId, memberId, this, new TypeToken<ResultDO<MobiExpertDetailResult>>() {
        }.getType());
    }

    /**
     * updateView is called only after a successful detail response with a non-null result, so
     * mobiExpertDetailResult is set whenever it runs.
     */
    public void updateView() {
        // An empty logo URL leaves the current image in place. Otherwise Picasso shows the
        // placeholder, then scales the image to fit inside an mItemSize square while keeping its
        // aspect ratio.
        if (!TextUtils.isEmpty(mobiExpertDetailResult.getLogo())) {
            Picasso.with(mContext).load(mobiExpertDetailResult.getLogo()).placeholder(R.drawable.expert_default).resize(mItemSize, mItemSize).centerInside().into(logo);
        }
        txtAvgScore.setText(mobiExpertDetailResult.getAvgScore());
        txtName.setText(mobiExpertDetailResult.getName());
        txtSign.setText(mobiExpertDetailResult.getSign());
        txtIntroduce.setText(mobiExpertDetailResult.getIntroduction());
        txtBackground.setText(mobiExpertDetailResult.getBackground());
        txtCrowd.setText(mobiExpertDetailResult.getCrowd());
        // String.valueOf keeps a numeric count from reaching setText(int), which would treat it as
        // a resource id.
        txtCollect.setText(String.valueOf(mobiExpertDetailResult.getCollectCount()));
        txtLocation.setText(mobiExpertDetailResult.getAddress());
        txtPrice.setText(mobiExpertDetailResult.getVideoOrder() + "元/次");
        // Any non-empty isCollect value counts as favourited; only null or an empty string shows
        // the unfavourited state.
        if(TextUtils.isEmpty(mobiExpertDetailResult.getIsCollect())){
            checkBox.setChecked(false);
            txtFavorate.setText("收藏");
        }else{
            checkBox.setChecked(true);
            txtFavorate.setText("已收藏");
        }
        txtNameMessage.setText(mobiExpertDetailResult.getName()+ "   " + "推荐热度：");
    }

    @Override
    public void onResponce(String key, Object result) {
        // The dialog is dismissed for every response, including the comment list response.
        dissMissDialog();
        switch (key) {
            case "/mobi/expert/expertDetail":
                ResultDO<MobiExpertDetailResult> resultDO = (ResultDO<MobiExpertDetailResult>) result;
                // Code 0 means success; any other code shows the server message. A success with a
                // null result leaves the views untouched.
                if (resultDO.getCode() == 0) {
                    if (resultDO.getResult() != null) {
                        mobiExpertDetailResult = resultDO.getResult();
                        updateView();
                    }
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
            case "/mobi/comment/commentList":
                ResultDO<List<MobiCommentResult>> commentResultDO = (ResultDO<List<MobiCommentResult>>) result;
                if (commentResultDO.getCode() == 0) {
                    // The clear runs before the null check, so a success with a null result
                    // empties the list.
                    dataSet.clear();
                    if (commentResultDO.getResult() != null) {
                        dataSet.addAll(commentResultDO.getResult());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(mContext, commentResultDO.getMessage());
                }
                break;
            case "/mobi/collect/doCollect":
                ResultDO collectResultDO = (ResultDO) result;
                if (collectResultDO.getCode() == 0) {
                    // isChecked reflects the flip done in viewFavorate, so a checked box here
                    // means the expert was just favourited.
                    if (checkBox.isChecked()) {
                        ToastUtils.showToast(mContext, "收藏成功");
                        txtFavorate.setText("已收藏");
                    } else {
                        ToastUtils.showToast(mContext, "取消收藏");
                        txtFavorate.setText("收藏");
                    }
                    // An empty MobiExpertResult is posted on the event bus as a change signal; it
                    // carries no data from this response.
                    EventBus.getDefault().post(new MobiExpertResult());

                } else {
                    // Refused: the box goes back to what the server still holds.
                    checkBox.setChecked(!checkBox.isChecked());
                    ToastUtils.showToast(mContext, collectResultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // On a network failure the dialog closes and a retry toast appears, while the check box
        // keeps whatever state viewFavorate gave it.
        dissMissDialog();
        ToastUtils.showToast(mContext, "网络异常，请重试");
    }


}
