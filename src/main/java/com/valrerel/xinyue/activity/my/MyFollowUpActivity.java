/*
 * Shows the signed-in member's follow-up visit records as a paged list with pull-to-refresh and
 * load-more. onCreate wires the adapter to dataSet, sets the listeners and makes the first
 * request. getData asks memberFollows for page currPage, and the reply arrives in onResponce or
 * onFailure. Refresh resets currPage to 1 and load-more raises it before calling getData, so the
 * callbacks read currPage to decide whether to replace or append, and lower it again when a later
 * page fails. The empty layout shows loading, no data or error, and tapping it retries.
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
import com.valrerel.xinyue.adapter.MyFollowUpAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.MobiFollowVisitResult;

import java.util.ArrayList;
import java.util.List;

public class MyFollowUpActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.title)
    TextView title;

    /**
     * Page number sent with the next request, starting at 1; the refresh and load-more listeners
     * change it before getData, and the callbacks roll it back after a failed later page.
     */
    int currPage = 1;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    MyFollowUpAdapter mAdapter;
    /**
     * The list behind mAdapter; it is changed in place so notifyDataSetChanged can redraw without
     * a new adapter, and item clicks index into it.
     */
    ArrayList<MobiFollowVisitResult> dataSet = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up);
        ButterKnife.bind(this);
        title.setText("我的随访");
        mAdapter = new MyFollowUpAdapter(dataSet, this);
        listView.setAdapter(mAdapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a request is already loading are ignored, so repeated taps do not
                // send duplicate requests.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currPage = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // From page 2, load-more sends page 3; if that fails, currPage drops back to 2 and
                // the next load-more asks for 3 again.
                currPage++;
                getData();
            }
        });

        materialRefreshLayout.setLoadMore(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, FollowDetailActivty.class);
                intent.putExtra("data", dataSet.get(position));
                startActivity(intent);
            }
        });

        getData();

    }

    private void getData() {
        // The member id is read from the cached member in BaseApplication on every call and sent
        // as a string, with currPage and a page size of 20.
        int memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        ApiClient.getApiService().memberFollows(String.valueOf(memberId), currPage, 20, this, new TypeToken<ResultDO<List<MobiFollowVisitResult>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        // Both finishes are called because either a refresh or a load-more may be pending; the
        // cast relies on the TypeToken passed in getData.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        ResultDO<List<MobiFollowVisitResult>> resultDO = (ResultDO<List<MobiFollowVisitResult>>) result;
        if (resultDO.getCode() == 0) {
            // Page 1 replaces the list, as on the first load or a refresh; any later page appends,
            // e.g. page 2 adds its records after those of page 1.
            if (currPage == 1) {
                dataSet.clear();
            }
            dataSet.addAll(resultDO.getResult());
            if (dataSet.size() == 0) {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
            else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

            mAdapter.notifyDataSetChanged();
        }
        else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // The next load-more asks for the failed page again.
            if (currPage > 1) currPage--;
        }
    }

    @Override
    public void onFailure() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        if (currPage > 1) currPage--;
    }


}
