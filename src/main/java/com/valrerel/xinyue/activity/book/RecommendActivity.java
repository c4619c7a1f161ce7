/*
 * Lists recommended experts and opens one expert's detail screen on tap. getData requests the
 * index list, and onResponce fills dataSet, which the adapter wraps. onResponce also switches the
 * empty layout between its no-data, hidden and error states. Pull-to-refresh and taps on the empty
 * layout both reset pageNo to 1 and reload. The id and tag extras received here pass unchanged to
 * ExpertDetailActivity along with the tapped expert.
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

public class RecommendActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.title)
    TextView title;

    ExpertAdapter adapter;
    List<MobiExpertResult> dataSet = new ArrayList<>();
    /**
     * pageNo is only ever set to 1 in this class, so every successful response clears and replaces
     * the list.
     */
    private int pageNo = 1;
    private String id;
    boolean tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        title.setText("专家推荐");
        id = getIntent().getStringExtra("id");
        tag = getIntent().getBooleanExtra("tag", false);
        // The adapter wraps dataSet itself, so responses update the list by mutating dataSet in
        // place.
        adapter = new ExpertAdapter(dataSet, mContext);
        listView.setAdapter(adapter);
        getData();

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps during loading are ignored so that no second request is sent; the loading
                // state is set before the request goes out.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    pageNo = 1;
                    getData();
                }
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The spinner started by the pull is ended by finishRefresh in onResponce or
                // onFailure.
                pageNo = 1;
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                intent = new Intent(mContext, ExpertDetailActivity.class);
                // dataSet.get(position) relies on list positions matching dataSet indexes. The
                // expert goes out as a Serializable extra under "expert", the key
                // ExpertDetailActivity reads.
                intent.putExtra("expert", dataSet.get(position));
                intent.putExtra("id",id);
                intent.putExtra("tag",tag);
                startActivity(intent);
            }
        });
    }


    public void getData() {
        // No page number is sent; pageNo only decides whether the response clears the list first.
        ApiClient.getApiService().index(this, new TypeToken<ResultDO<List<MobiExpertResult>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        // isFinsh comes from the base class, and responses that arrive while it is set are
        // dropped.
        if (!isFinsh) {
            switch (key) {
                case "/mobi/member/index":
                    // The refresh indicators stop before the code check, so they also end when the
                    // server returns an error.
                    if (null != materialRefreshLayout) {
                        materialRefreshLayout.finishRefresh();
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                    ResultDO<List<MobiExpertResult>> resultDO = (ResultDO<List<MobiExpertResult>>) result;
                    if (resultDO.getCode() == 0) {
                        // For example, with pageNo 1 and five results, the list is cleared and
                        // then holds five; an empty result leaves it empty and shows NODATA.
                        if (pageNo == 1) {
                            dataSet.clear();
                        }
                        dataSet.addAll(resultDO.getResult());
                        if(dataSet.size() == 0){
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }else{
                            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code shows the error state but keeps the old dataSet, and
                        // tapping the layout retries.
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure() {
        if (!isFinsh) {
            // A network failure shows the error state and stops both refresh indicators, unless
            // isFinsh is set.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }


}
