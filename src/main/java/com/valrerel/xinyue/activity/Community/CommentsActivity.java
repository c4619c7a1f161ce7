/*
 * Screen where a member writes a comment on a dynamic post. onCreate reads the post id and the
 * commented id from the intent and the member id from the application. release sends the text
 * through the API service with this activity as callback. onResponce or onFailure then closes the
 * loading dialog and reports the outcome; on code 0 it also posts the new comment on the EventBus
 * and finishes.
 */
package com.valrerel.xinyue.activity.Community;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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
import com.valrerel.xinyue.model.DynamicCommentResult;

/**
 * 评论
 */

public class CommentsActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
	private Long dynamicId;   //动态id
	private Long commentId;  //被评论id
	@Bind(R.id.etInput)
	EditText editText;

	int REQUEST_COMMENT = 1;
	int memberId ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_comment);
		ButterKnife.bind(this);
		dynamicId=getIntent().getLongExtra("id",-1);
		// A missing CommentId extra gives 0, which release sends as the string "0"; a missing id
		// extra gives -1.
		commentId=getIntent().getLongExtra("CommentId",0);
		memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
	}

	@OnClick(R.id.release)
	void release() {
		String content = editText.getText().toString();
		// Empty text never reaches the server; only a toast is shown.
		if(!TextUtils.isEmpty(content)) {
			showLoadingDialog();
			ApiClient.getApiService().doComment(String.valueOf(dynamicId),commentId+"",content,String.valueOf(memberId),
					this,new TypeToken<ResultDO<DynamicCommentResult>>(){}.getType());
		}else{
			ToastUtils.showToast(mContext,"请填上内容");
		}
	}

	@Override
	public void onResponce(String key,Object result) {
		// The key is ignored because doComment is the only request this screen makes.
		final ResultDO<DynamicCommentResult> resultDO = (ResultDO<DynamicCommentResult>) result;
		dissMissDialog();
		if(resultDO.getCode()==0){
			ToastUtils.showToast(mContext,"评论成功");
			EventBus.getDefault().post(resultDO.getResult());
			finish();
		}else{
			ToastUtils.showToast(mContext,"评论失败");
		}

	}
	@Override
	public void onFailure() {
		ToastUtils.showToast(mContext,"网络请求超时");
		dissMissDialog();
	}
}
