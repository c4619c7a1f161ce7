/*
 * Lists the experts the current member has saved. getData asks for the member's collection.
 * onResponce replaces dataSet with the reply and switches EmptyLayout between no-data, hidden and
 * error states. Pull-to-refresh and taps on the empty layout both call getData again. The adapter
 * passes item clicks back to this activity's onClick, which reads the row position from the view's
 * tag. A tap on the item opens ExpertDetailActivity, and a tap on delete sends deleteCollect and
 * reloads the list when that succeeds.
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
import com.valrerel.xinyue.activity.book.ExpertDetailActivity;
import com.valrerel.xinyue.adapter.MyFvorateAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.MobiExpertResult;

import java.util.ArrayList;
import java.util.List;

public class MyFavorateActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface, View.OnClickListener {


    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.title)
    TextView title;

    MyFvorateAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place, never
     * reassigned.
     */
    List<MobiExpertResult> dataSet = new ArrayList<>();

    /**
     * Read once in onCreate from the member cached in BaseApplication.
     */
    int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_text);
        ButterKnife.bind(this);

        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();

        title.setText("专家收藏");

        adapter = new MyFvorateAdapter(dataSet, mContext);
        listView.setAdapter(adapter);

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a load is already running are ignored. The loading state is set
                // before the request, so a second tap before the reply does not send another
                // request.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });

        // The first load happens before the refresh listener is attached.
        getData();

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getData();
            }
        });

        // onClick casts each clicked view's tag to int, so every view the adapter wires to this
        // listener must carry an Integer position tag.
        adapter.setOnClickListener(this);
    }


    public void getData() {

        ApiClient.getApiService().myCollect(String.valueOf(memberId), this, new TypeToken<ResultDO<List<MobiExpertResult>>>() {
        }.getType());

    }


    @Override
    public void onResponce(String key, Object result) {

        // Both refresh indicators are stopped for every reply, whatever its key, so the spinner
        // never stays visible.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();

        switch (key) {
            case "/mobi/collect/myCollect":
                ResultDO<List<MobiExpertResult>> resultDO = (ResultDO<List<MobiExpertResult>>) result;

                if (resultDO.getCode() == 0) {
                    // Clearing and refilling replaces the whole list on every successful load,
                    // including a pull-to-refresh.
                    dataSet.clear();
                    dataSet.addAll(resultDO.getResult());

                    // An empty result shows the no-data state; one or more experts hide the
                    // overlay.
                    if (dataSet.size() == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // A non-zero code also shows the network-error layout, so tapping it retries
                    // the load.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

                }
                break;

            case "/mobi/collect/deleteCollect":
                ResultDO deleteResultDO = (ResultDO) result;

                if (deleteResultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "删除成功");
                    // After a delete the list is reloaded from the server rather than having the
                    // row removed locally.
                    getData();
                } else {
                    ToastUtils.showToast(mContext, deleteResultDO.getMessage());
                }

                break;
        }

    }

    @Override
    public void onFailure() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();

        // The error state makes the empty layout tappable for a retry, through the listener set in
        // onCreate.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

    }

    @Override
    public void onClick(View v) {

        // The tag gives the row index into dataSet.
        int position = (int) v.getTag();

        switch (v.getId()) {

            case R.id.viewItem:

                intent = new Intent(mContext, ExpertDetailActivity.class);

                // The whole MobiExpertResult is passed as an extra, along with its id as a
                // separate extra.
                intent.putExtra("expert", dataSet.get(position));

                intent.putExtra("id", dataSet.get(position).getId());

                startActivity(intent);

                break;

            case R.id.del:

                // Both ids are sent as Strings. The list only changes once the delete reply
                // arrives in onResponce.
                ApiClient.getApiService().deleteCollect(String.valueOf(dataSet.get(position).getId()),
                        String.valueOf(memberId), this,
                        new TypeToken<ResultDO>() {
                        }.getType());

                break;
        }
    }
}
