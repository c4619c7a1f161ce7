/*
 * Shows a paged list of experts with pull-to-refresh, load-more and an empty or error layout.
 * Tapping a row opens ExpertDetailActivity with the chosen expert. The refresh listener, the
 * empty-layout click and onEvent all call getData with the current pageNo. The callbacks stop the
 * refresh animations, replace or extend the shared dataSet and set the empty-layout state. The
 * callbacks do nothing once the inherited isFinsh flag is set.
 */
package com.valrerel.xinyue.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.valrerel.xinyue.adapter.ExpertAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.MobiExpertResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线预约
 */
public class ExpertActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.title)
    TextView title;

    ExpertAdapter adapter;
    /**
     * This list is shared with the adapter and changed in place by the callbacks. A row position
     * indexes it directly when a row is tapped.
     */
    List<MobiExpertResult> dataSet = new ArrayList<>();
    private int pageNo = 1;
    /**
     * id and tag are read from the launching intent. This screen only forwards them to the detail
     * screen; a missing tag defaults to false.
     */
    private String id;
    private boolean tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        tag = getIntent().getBooleanExtra("tag", false);
        title.setText("在线预约");
        adapter = new ExpertAdapter(dataSet, mContext);
        listView.setAdapter(adapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps are ignored while loading is already shown, which stops repeated taps from
                // sending overlapping requests.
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                // intent is not declared in this class, so it is an inherited field that each tap
                // overwrites.
                intent = new Intent(mContext, ExpertDetailActivity.class);
                // The expert object itself is passed as an extra, so its type must be one that
                // putExtra accepts.
                intent.putExtra("expert", dataSet.get(position));
                intent.putExtra("id", id);
                intent.putExtra("tag", tag);
                startActivity(intent);
            }
        });
    }

    public void getData() {
        // Unlike the comment list, this request passes no page size, only the page number.
        ApiClient.getApiService().expertList(pageNo, this, new TypeToken<ResultDO<List<MobiExpertResult>>>() {
        }.getType());
    }

    /**
     * This reloads using the current pageNo. If that is 1 the list is replaced; for a higher page
     * the reply is appended to what is already shown.
     */
    public void onEvent(MobiExpertResult mobiExpert) {
        getData();
    }

    @Override
    public void onResponce(String key, Object result) {
        // Replies that arrive after the inherited isFinsh flag is set are dropped, so the screen's
        // views are not touched.
        if (!isFinsh) {
            switch (key) {
                case "/mobi/expert/list":
                    // The refresh layout is null-checked before its animations are stopped.
                    if (materialRefreshLayout != null) {
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                    ResultDO<List<MobiExpertResult>> resultDO = (ResultDO<List<MobiExpertResult>>) result;
                    if (resultDO.getCode() == 0) {
                        // Page 1 replaces the list and later pages append. For example, after a
                        // refresh the old experts are cleared before the first page is added.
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
                        // A non-zero code shows the error layout but keeps the experts already
                        // shown; a failed later page is asked for again by the next load-more.
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        if (pageNo > 1) pageNo--;
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure() {
        if (!isFinsh) {
            if (materialRefreshLayout != null) {
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
            }
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // This undoes the load-more increment. For example, if page 2 fails, pageNo returns to
            // 1 and the next load-more requests page 2 again.
            if (pageNo > 1) pageNo--;
        }
    }
}
