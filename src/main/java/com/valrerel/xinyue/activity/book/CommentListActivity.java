/*
 * Shows one expert's comments as a paged list, with pull-to-refresh, load-more and an empty or
 * error layout. onCreate binds the views, builds the adapter over the shared dataSet and sends the
 * first request. The refresh listener and the empty-layout click either reset or advance pageNo,
 * then call getData, which asks the API service for that page with 20 items. The service answers
 * through onResponce or onFailure. These stop both refresh animations, merge the page into dataSet
 * and choose the empty-layout state. pageNo is the only paging state, and both the requests and
 * the callbacks read it.
 */
package com.valrerel.xinyue.activity.book;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.adapter.CommentAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.MobiCommentResult;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.title)
    TextView title;

    CommentAdapter adapter;
    /**
     * This list is shared with the adapter. The callbacks change it in place and then notify the
     * adapter, so it must not be replaced by another list.
     */
    List<MobiCommentResult> dataSet = new ArrayList<>();
    /**
     * The 1-based page most recently requested. The callbacks read it to decide between replacing
     * the list and appending to it.
     */
    private int pageNo = 1;
    private String expertId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // This must come after setContentView and before any bound field is used, because it fills
        // the @Bind fields from the inflated layout.
        ButterKnife.bind(this);
        expertId = getIntent().getStringExtra("expertId");
        title.setText("评论");
        adapter = new CommentAdapter(mContext, dataSet);
        listView.setAdapter(adapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps are ignored while a load is already showing, so repeated taps cannot start
                // overlapping requests.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    pageNo = 1;
                    getData();
                }
            }
        });
        getData();
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNo++;
                getData();
            }
        });
        materialRefreshLayout.setLoadMore(true);
    }

    public void getData() {
        ApiClient.getApiService().commentList(expertId, pageNo, 20, this, new TypeToken<ResultDO<List<MobiCommentResult>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        switch (key) {
            case "/mobi/comment/commentList":
                ResultDO<List<MobiCommentResult>> resultDO = (ResultDO<List<MobiCommentResult>>) result;
                if (resultDO.getCode() == 0) {
                    // Page 1 replaces the list and later pages append. For example, a
                    // pull-to-refresh sets pageNo to 1, so the old comments are dropped before the
                    // new ones are added.
                    if (pageNo == 1)
                        dataSet.clear();
                    dataSet.addAll(resultDO.getResult());
                    if (dataSet.size() == 0){
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero code shows the error layout but keeps the items already loaded;
                    // the next load-more asks for the failed page again.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    if (pageNo > 1) pageNo--;
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        // This undoes the increment made by load-more. For example, if page 3 fails, pageNo goes
        // back to 2 and the next load-more asks for page 3 again. Page 1 is never decremented.
        if (pageNo > 1) pageNo--;
    }
}
