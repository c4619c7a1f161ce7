/*
 * Screen for publishing a dynamic post under a category. onCreate fills one grid with
 * subcategories from the dynamicCategory extra and another with picked images. The publish click
 * first uploads any selected local images; the upload response turns them into saved URLs, then
 * submitData sends the text, category id and URL list. Both requests report to onResponce, which
 * tells them apart by key, while onFailure shows a timeout toast. A successful publish posts
 * UpdateDynamicData on the EventBus and closes the screen.
 */
package com.valrerel.xinyue.activity.Community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.adapter.PictureAdapter;
import com.valrerel.xinyue.adapter.TextAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateDynamicData;
import com.valrerel.xinyue.model.DynamicResult;
import com.valrerel.xinyue.model.Image;
import com.valrerel.xinyue.model.MobiDynamicCategoryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态
 */
public class DynamicActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface
		,PictureAdapter.CartCallback {
	PictureAdapter adapter;
	private static final int REQUEST_IMAGE = 0x05;
	/**
	 * Local paths of the chosen images; this same list is given to PictureAdapter, so changes here
	 * appear in the grid after notifyDataSetChanged.
	 */
	private ArrayList<String> mSelectPath = new ArrayList<>();
	/**
	 * Saved image URLs from the upload response, joined by StringUtils.listToString for the
	 * publish request.
	 */
	private List<String> netImageList = new ArrayList<>();
	private int type = 0;	//0大众   1 专业

	int memberId;
	@Bind(R.id.gridView)
	NoScrollGridView gridView;
	@Bind(R.id.grid_view)
	NoScrollGridView grid_view;
	@Bind(R.id.title)
	TextView titleView;
	@Bind(R.id.edit_text)
	EditText editText;

	TextAdapter mAdapter;
	/**
	 * Id of the tapped subcategory; while still empty, submitData falls back to the first child's
	 * id.
	 */
	String catId;
	MobiDynamicCategoryResult dynamicCategory;
	List<MobiDynamicCategoryResult> dataSet = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_dynamic);
		ButterKnife.bind(this);
		adapter = new PictureAdapter(mContext, mSelectPath, this);
		grid_view.setAdapter(adapter);
		memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
		// type only picks the title: 1 shows 专业, and any other value, including the default 0,
		// shows 大众.
		type = getIntent().getIntExtra("type",0);
		dynamicCategory= (MobiDynamicCategoryResult) getIntent().getSerializableExtra("dynamicCategory");
		if(type==1) {
			titleView.setText("专业");
		}else {
			titleView.setText("大众");
		}
		dataSet.addAll(dynamicCategory.getChildren());
		mAdapter = new TextAdapter(dataSet, mContext);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				mAdapter.setPosition(position);
				mAdapter.notifyDataSetChanged();
				catId=dataSet.get(position).getId();
			}
		});
	}
	@OnClick(R.id.publish) void sendDynamic(){
		showLoadingDialog();
		// With images selected, publishing waits for the upload response, which calls submitData
		// itself; with none it publishes right away.
		if (null != mSelectPath && 0 < mSelectPath.size()) {
			ApiClient.getApiService().upload(mSelectPath, this,
					new TypeToken<ResultDO<List<Image>>>() {
					}.getType());
		} else {
			submitData();
		}
	}

	void submitData(){
		showLoadingDialog();
		if(TextUtils.isEmpty(catId)){
			catId=dataSet.get(0).getId();
		}
		// Empty text stops here even if images were already uploaded; their URLs stay in
		// netImageList for the next try.
		if(TextUtils.isEmpty(editText.getText().toString())){
			dissMissDialog();
			ToastUtils.showToast(mContext,"请填上内容");
		}else {
			ApiClient.getApiService().publishDynamic(String.valueOf(memberId), editText.getText().toString(),catId, StringUtils.listToString(netImageList),
					this, new TypeToken<ResultDO<DynamicResult>>() {}.getType());
		}
	}
	@Override
	public void onResponce(String key, Object result) {

		dissMissDialog();
		switch (key) {
			// Keys are request paths; a non-zero publish code leaves the screen open with no message.
			case "/mobi/dynamic/publishDynamic":
				ResultDO<DynamicResult> resultDO = (ResultDO<DynamicResult>) result;
				if(resultDO.getCode()==0) {
					ToastUtils.showToast(mContext, "发布成功");
					EventBus.getDefault().post(new UpdateDynamicData());
					finish();
				}
				break;
			case "/core/mobi/imageUpload/saveImages":
				ResultDO<List<Image>> imagesResultDO = (ResultDO<List<Image>>) result;
				if (0 == imagesResultDO.getCode()) {
					// Cleared first so a repeated upload does not add URLs twice.
					netImageList.clear();
					for (Image item : imagesResultDO.getResult()) {
						netImageList.add(item.getSaveUrl());
					}
					submitData();
				}else{
					ToastUtils.showToast(mContext, imagesResultDO.getMessage());
				}
				break;
		}
	}

	@Override
	public void onFailure() {
		dissMissDialog();
		ToastUtils.showToast(mContext, "网络请求超时");
	}

	@Override
	public void addPic() {
		intent = new Intent(mContext, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		// Opens the picker for up to 5 images with the camera option, passing the current
		// selection as default_list.
		intent.putExtra("max_select_count", 5);
		intent.putExtra("select_count_mode", 1);
		if (null!=mSelectPath&&mSelectPath.size() > 0) {
			intent.putExtra("default_list", mSelectPath);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	public void delPic(int position) {
		// position indexes mSelectPath, as reported by PictureAdapter's callback.
		mSelectPath.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_IMAGE:
					// The picker returns the whole selection, which replaces the contents of
					// mSelectPath (the adapter's list) instead of adding to it.
					adapter.add(data.getStringArrayListExtra("select_result"));
					adapter.notifyDataSetChanged();
			}
		}
	}

}
