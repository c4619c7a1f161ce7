/*
 * Lists the signed-in member's evaluations and lets the user open one in a web view or delete it;
 * the list reloads on pull-to-refresh or a tap on the empty layout. getData requests the whole
 * list with no paging, and onResponce tells the list reply from the delete reply by its key. A
 * successful delete calls getData again, so the list shown comes from a fresh load rather than
 * from removing the row locally. Row clicks reach onClick through the adapter, which this activity
 * registers as its listener.
 */
package com.valrerel.xinyue.activity.my;

import android.content.Intent;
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
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.common.WebViewActivity;
import com.valrerel.xinyue.adapter.MyTestAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.Evaluation;

import java.util.ArrayList;
import java.util.List;

public class MyTestActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface, View.OnClickListener {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.title)
    TextView title;

    MyTestAdapter adapter;
    List<Evaluation> dataSet = new ArrayList<>();
    /**
     * Read once in onCreate from the cached member and reused in both the evaluation page address
     * and the delete request.
     */
    int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_text);
        ButterKnife.bind(this);
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        title.setText("我的测评");
        adapter = new MyTestAdapter(dataSet, mContext);
        listView.setAdapter(adapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        getData();
        // Only onRefresh is overridden and load-more is not enabled in this class, so a pull
        // reloads the full list.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getData();
            }
        });
        adapter.setOnClickListener(this);
    }

    public void getData() {
        ApiClient.getApiService().getEvaluation(this, new TypeToken<ResultDO<List<Evaluation>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        switch (key) {
            case "/mobi/member/evaluations":
                ResultDO<List<Evaluation>> resultDO = (ResultDO<List<Evaluation>>) result;
                if (resultDO.getCode() == 0) {
                    // Every successful reply replaces dataSet entirely, since getData sends no
                    // page number.
                    dataSet.clear();
                    dataSet.addAll(resultDO.getResult());
                    if (dataSet.size() == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                    else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    adapter.notifyDataSetChanged();
                }
                else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                break;
            case "/mobi/member/deleteEvaluation":
                ResultDO deleteResultDO = (ResultDO) result;
                if (deleteResultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "删除成功");
                    // Reloading after a delete keeps the positions in dataSet in step with the
                    // server, so later clicks index the right record.
                    getData();
                }
                else {
                    ToastUtils.showToast(mContext, deleteResultDO.getMessage());
                }
                break;
        }
    }

    /**
     * Both the list request and the delete request end here on failure, so a failed delete also
     * puts the empty layout into NETWORK_ERROR.
     */
    @Override
    public void onFailure() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be the Integer position of its row; the cast fails on any
        // other tag, including none.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.viewItem:
                // The page address carries this evaluation's catId and the member's id as query
                // values.
                String catId = dataSet.get(position).getCatId();
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "http://service.example/wx/evaluation/question?type=submit&catId=" + catId + "&memberId=" + memberId);
                intent.putExtra("title", "测评");
                startActivity(intent);
                break;
            case R.id.del:
                // The row stays on screen until the delete reply comes back and triggers getData.
                ApiClient.getApiService().delEvaluation(dataSet.get(position).getCatId(), String.valueOf(memberId), this, new TypeToken<ResultDO>() {
                }.getType());
                break;

        }

    }
}
