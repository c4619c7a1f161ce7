/*
 * Shows the member's expert utterances as a paged list of 20 per page, with pull-to-refresh,
 * load-more and a tap-to-retry empty view. Every load goes through getData with the current
 * pageNo. The API service answers in onResponce or onFailure, which stop both spinners and update
 * dataSet, the adapter and the empty view. Refresh sets pageNo to 1, load-more adds one, and a
 * failed load takes one back. Tapping a row opens the detail screen for that row's item.
 */
package com.valrerel.xinyue.activity.my;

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
import com.valrerel.xinyue.adapter.UtteranceAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.MobiUtteranceResult;

import java.util.ArrayList;
import java.util.List;

public class UtteranceActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface{

    /**
     * The page that getData asks for. Page 1 replaces the list; later pages are appended to it.
     */
    int pageNo = 1;
    @Bind(R.id.list_view)
    ListView listView;
    UtteranceAdapter mAdapter;
    ArrayList<MobiUtteranceResult> dataSet = new ArrayList<>();
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up);
        ButterKnife.bind(this);
        title.setText("医生话语");
        mAdapter = new UtteranceAdapter(dataSet,this);
        listView.setAdapter(mAdapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying only when not already loading stops repeated taps from sending
                // duplicate requests. The retry asks for the current pageNo again.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                pageNo ++;
                getData();
            }
        });
        materialRefreshLayout.setLoadMore(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, UtteranceDetailActivty.class);
                // The item is passed under the key "utterance", which UtteranceDetailActivty reads
                // back with getSerializableExtra.
                intent.putExtra("utterance",dataSet.get(position));
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData(){
        int memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        // The member id is read again on every call. The reply is parsed as a ResultDO holding a
        // list of MobiUtteranceResult.
        ApiClient.getApiService().expertUttetances(String.valueOf(memberId),pageNo,20,this,new TypeToken<ResultDO<List<MobiUtteranceResult>>>(){}.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        ResultDO<List<MobiUtteranceResult>> resultdo = (ResultDO<List<MobiUtteranceResult>>) result;
        if(resultdo.getCode()==0){
            // Clearing only on page 1 makes a refresh replace the old rows while load-more
            // appends. For example, after pages 1 and 2 of 20 rows each, a refresh leaves 20 rows,
            // not 60.
            if(pageNo == 1){
                dataSet.clear();
            }
            dataSet.addAll(resultdo.getResult());
            // The no-data state shows only when the whole list is empty, so an empty later page
            // keeps the earlier rows on screen.
            if(dataSet.size() == 0){
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }else{
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
            mAdapter.notifyDataSetChanged();
        }else{
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // The next load-more asks for the failed page again.
            if (pageNo > 1) pageNo--;
        }
    }

    @Override
    public void onFailure() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        // A transport failure takes pageNo back just as an error code does. If page 3 fails,
        // pageNo goes back to 2 and the next pull-up asks for 3 again. Page 1 is never lowered.
        if (pageNo > 1) pageNo--;
    }
}
