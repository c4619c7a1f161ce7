/*
 * Shows a paged feed of DynamicResult entries in a pull-to-refresh list and keeps it up to date
 * from posted events. getData sends the current pageNo, catId, flag and memberId with a page size
 * of 10. onResponce either replaces or extends dataSet depending on pageNo, so pageNo must be set
 * before each request. dataSet is shared with DynamicAdapter and is changed in place by replies
 * and event handlers, and each change is followed by notifyDataSetChanged. The id field carries
 * the tapped entry from a like tap to the doGood reply.
 */
package com.valrerel.xinyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.Community.CommentsActivity;
import com.valrerel.xinyue.activity.Community.ShowBigImage;
import com.valrerel.xinyue.adapter.DynamicAdapter;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.base.BaseFragment;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateDynamic;
import com.valrerel.xinyue.event.UpdateDynamicData;
import com.valrerel.xinyue.model.DynamicCommentResult;
import com.valrerel.xinyue.model.DynamicResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Every API reply for this fragment arrives in onResponce, and the request path passed in key
 * tells the replies apart.
 */
public class DynamicFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface {
    /**
     * Page to request next: 1 makes the reply replace the list, and any higher value makes it
     * append.
     */
    private int pageNo = 1;
    private List<DynamicResult> dataSet = new ArrayList<DynamicResult>();
    @Bind(R.id.refresh_layout)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private DynamicAdapter mAdapter;
    /**
     * Feed selector read from the arguments, or 0 when there are none; it is sent with each
     * request and compared with UpdateDynamic types.
     */
    private int flag;
    private int memberId;
    /**
     * Category filter that stays null until an UpdateDynamic for this flag supplies one; later
     * refreshes and load-mores reuse it.
     */
    String catId;

    /**
     * Id of the last liked entry, which the doGood reply reads back to find the entry to toggle.
     */
    Long id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dynamic, null);
        // Fills the three @Bind fields, which onActivityCreated uses straight away.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment on the event bus; the onEvent methods below are its handlers.
        EventBus.getDefault().register(this);


        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
        }

        // Taken once from the signed-in member and sent with every feed and like request.
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        // The loading state stays until the first reply switches it to data, no data or error.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mAdapter = new DynamicAdapter(mContext, dataSet);
        listView.setAdapter(mAdapter);
        // 上拉加载
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 1 makes the reply clear dataSet before adding rows.
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // For example, going from page 1 to 2 makes the reply append its rows after the
                // first 10.
                pageNo++;
                getData();
            }


        });

        // The first load runs after the adapter is attached, so its reply can notify it.
        getData();
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries from page 1 and shows the loading state again.
                pageNo = 1;
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks come from child views inside adapter rows, and each case reads its data
                // from the view's tags.
                switch (v.getId()) {
                    // 头像
                    case R.id.avater:
                        break;
                    // 姓名
                    case R.id.name:
                        break;
                    // 点赞
                    case R.id.phraise:
                        // The tag must be a Long; it is kept in the id field because the doGood
                        // reply toggles the entry with that id.
                        id = (Long)v.getTag(R.id.phraise);
                        ApiClient.getApiService().doGood(String.valueOf(id),String.valueOf(memberId), DynamicFragment.this, new TypeToken<ResultDO<List<String>>>() {
                        }.getType());
                        break;
                    // 评论
                    case R.id.comment:
                        // The adapter must tag the comment view with a Long under the R.id.delete
                        // key.
                        id = (Long)v.getTag(R.id.delete);
                        intent = new Intent(mContext, CommentsActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        break;
                    // 删除
                    case R.id.delete:
                        break;
                    default:
                        // Any other view is treated as an image: tag_first must hold the URL list
                        // and tag_second the int index of the tapped image.
                        ArrayList<String> urls = (ArrayList<String>)v.getTag(R.id.tag_first);
                        final int position = (int)v.getTag(R.id.tag_second);

                        Intent intent = new Intent(mContext, ShowBigImage.class);
                        intent.putExtra("data", urls);
                        intent.putExtra("index", position);
                        startActivity(intent);
                        break;
                }
            }
        });

        // 评论条目点击
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Items here are DynamicCommentResult. The member's own comment does nothing. Any
                // other comment opens CommentsActivity with both the dynamic id
                // and the comment id.
                DynamicCommentResult mobiDynamicCommentResult = (DynamicCommentResult) adapterView.getAdapter().getItem(position);
                if(mobiDynamicCommentResult.getMemberId() == BaseApplication.getInstance().getMobiMemberResult().getId()){

                }
                else{
                    intent = new Intent(mContext, CommentsActivity.class);
                    intent.putExtra("id",mobiDynamicCommentResult.getDynamicId());
                    intent.putExtra("CommentId",mobiDynamicCommentResult.getId());
                    startActivity(intent);
                }

            }
        });
    }

    public void onEvent(UpdateDynamic updateDynamic) {
        String type = updateDynamic.getType();
        // Only events whose type parses to this fragment's flag reload it; a type that is not a
        // number throws NumberFormatException.
        if (Integer.parseInt(type) == flag) {
            catId = updateDynamic.getCatId();
            pageNo = 1;
            // The dialog shown here is closed by dissMissDialog in onResponce or onFailure.
            showLoadingDialog();
            ApiClient.getApiService().dynamics(pageNo, catId, String.valueOf(flag), String.valueOf(memberId), 10, this, new TypeToken<ResultDO<List<DynamicResult>>>() {
            }.getType());
        }
    }

    /**
     * Reloads from page 1 with the last catId, whatever the flag.
     */
    public void onEvent(UpdateDynamicData event){
        pageNo = 1;
        ApiClient.getApiService().dynamics(pageNo, catId, String.valueOf(flag), String.valueOf(memberId), 10, this, new TypeToken<ResultDO<List<DynamicResult>>>() {
        }.getType());
    }

    // 刷新动态
    public void onEvent(DynamicResult dynamicResult) {
        // Inserts at index 1, after the first entry, or at 0 when the feed is empty.
        dataSet.add(Math.min(1, dataSet.size()),dynamicResult);
        mAdapter.notifyDataSetChanged();
    }

    public void onEvent(DynamicCommentResult event) {
        // The comment is appended to every entry whose id matches the comment's dynamicId.
        for (DynamicResult result : dataSet) {
            if(event.getDynamicId() == result.getId()) {
                // The comment is added to the entry's own list in place, so the adapter shows it
                // without a reload.
                result.getComments().add(event);
            }
        }

        mAdapter.notifyDataSetChanged();

    }

    public void getData() {
        // catId is sent as it stands, including null before any category event.
        ApiClient.getApiService().dynamics(pageNo, catId, String.valueOf(flag), String.valueOf(memberId), 10, this, new TypeToken<ResultDO<List<DynamicResult>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object response) {
        // Both refresh indicators are stopped for every path.
        dissMissDialog();
        // When isfinsh is set, the views and the list are left untouched, though the dialog above
        // is still dismissed.
        if (!isfinsh) {
            if (materialRefreshLayout != null) {
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
            }
            switch (key) {
                // 点赞/取消点赞
                case "/mobi/dynamic/doGood":
                    ResultDO<List<String>> apiResult = (ResultDO<List<String>>) response;
                    // On code 0 the matching entry flips isGood: 0 becomes 1 and the member's
                    // nickname is added to goods; otherwise isGood becomes 0 and the first equal
                    // nickname is removed.
                    if(apiResult.getCode() == 0) {
                        for (DynamicResult result : dataSet) {
                            // id is null until a like has been tapped, so no entry matches before
                            // then.
                            if(id != null && id.equals(result.getId())) {
                                if(result.getIsGood() == 0) {
                                    result.setIsGood(1);
                                    result.getGoods().add(BaseApplication.getInstance().getMobiMemberResult().getNickName());
                                }
                                else{
                                    result.setIsGood(0);
                                    result.getGoods().remove(BaseApplication.getInstance().getMobiMemberResult().getNickName());
                                }

                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                case "/mobi/dynamic/dynamics":
                    ResultDO<List<DynamicResult>> resultDO = (ResultDO<List<DynamicResult>>) response;
                    if (resultDO.getCode() == 0) {
                        // Page 1 replaces the list; later pages append. The error type is chosen
                        // from the merged size, so an empty later page still shows HIDE_LAYOUT when
                        // earlier rows exist.
                        if (pageNo == 1) {
                            dataSet.clear();
                        }
                        // For example, with 10 rows already shown and pageNo 2, a reply of 10 rows
                        // leaves 20.
                        dataSet.addAll(resultDO.getResult());

                        if (dataSet.size() == 0) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            if (emptyLayout != null)
                                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code shows the network error view over the list.
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        // The next load-more asks for the refused page again.
                        if (pageNo > 1) pageNo--;
                    }

                    break;
            }
        }
    }

    @Override
    public void onFailure() {
        // A transport failure stops both indicators, shows the network error view and leaves
        // pageNo unchanged.
        dissMissDialog();
        if (!isfinsh) {
            if (materialRefreshLayout != null) {
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
            }
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

}
