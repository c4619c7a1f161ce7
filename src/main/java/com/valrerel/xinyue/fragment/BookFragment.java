/*
 * Shows a paged expert list. getData requests the page in pageNo, and onResponce fills dataSet: it
 * clears it on page 1, appends each successful page and switches the empty layout between no-data,
 * hidden and error. Pull-to-refresh, a tap on the empty layout and onEvent reset pageNo to 1,
 * while load-more increments it, and a failed request rolls the increment back. Views are bound in
 * onCreateView before onActivityCreated wires the adapter and listeners and sends the first
 * request. Tapping a row opens the detail screen with that expert plus the id and tag from the
 * arguments.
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
import com.valrerel.xinyue.activity.book.ExpertDetailActivity;
import com.valrerel.xinyue.adapter.ExpertAdapter;
import com.valrerel.xinyue.base.BaseFragment;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.MobiExpertResult;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * The adapter is given this list, which is changed in place before each notifyDataSetChanged.
     */
    List<MobiExpertResult> dataSet = new ArrayList<>();
    ExpertAdapter adapter;
    /**
     * One-based page sent with expertList; page 1 replaces dataSet instead of appending.
     */
    private int pageNo = 1;
    /**
     * id and tag are read from the arguments and only forwarded to the detail screen; without
     * arguments they stay null and false.
     */
    private String id;
    private boolean tag;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_book, null);
        ButterKnife.bind(this, rootView);
        // Starts hidden; the first reply decides between no-data, rows and error.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEvent receive MobiExpertResult posts.
        EventBus.getDefault().register(this);
        if(getArguments()!=null){
            id = getArguments().getString("id");
            tag = getArguments().getBoolean("tag");
        }
        adapter = new ExpertAdapter(dataSet,mContext);
        listView.setAdapter(adapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks while a request is running
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    pageNo = 1;
                    getData();
                }
            }
        });

        // Initial request for page 1, sent before the refresh listener is attached.
        getData();

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Incremented before the request; a failure or non-zero code steps it back, e.g. 3
                // returns to 2, so the next load-more asks for 3 again.
                pageNo++;
                getData();
            }
        });
        materialRefreshLayout.setLoadMore(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, ExpertDetailActivity.class);
                // position indexes dataSet directly; the expert must be Serializable or Parcelable
                // to fit an extra.
                intent.putExtra("expert",dataSet.get(position));
                // Qualified because the listener's own id parameter shadows the field.
                intent.putExtra("id",BookFragment.this.id);
                intent.putExtra("tag",tag);
                startActivity(intent);
            }
        });

    }

    public void getData() {
            // The fragment is the callback, so the reply arrives in onResponce under the endpoint
            // path or in onFailure; the TypeToken gives the full generic type to parse into.
            ApiClient.getApiService().expertList(pageNo,this,
                    new TypeToken<ResultDO<List<MobiExpertResult>>>() {
                    }.getType());
    }

    /**
     * Any MobiExpertResult posted on the bus reloads from page 1; the event's content is ignored.
     */
    public void onEvent(MobiExpertResult event) {
        pageNo = 1;
        getData();
    }

    @Override
    public void onResponce(String key, Object result) {
        switch (key) {
            case "/mobi/expert/list":
                // Both spinners stop whichever load started the request; the null check covers
                // replies after unbinding.
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
                // Nothing is left to show once the views are unbound.
                if (emptyLayout == null) {
                    break;
                }
                ResultDO<List<MobiExpertResult>> resultDO = (ResultDO<List<MobiExpertResult>>) result;
                if (resultDO.getCode() == 0) {
                    // Page 1 replaces and later pages append: 10 rows plus a page of 10 gives 20.
                    if (pageNo == 1) {
                        dataSet.clear();
                    }
                    dataSet.addAll(resultDO.getResult());
                    // The empty check covers the whole accumulated list, so an empty later page
                    // keeps the existing rows and HIDE_LAYOUT.
                    if (dataSet.size() == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero code leaves dataSet unchanged and shows the same type as a
                    // transport failure; the next load-more asks for the failed page again.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    if (pageNo > 1) pageNo--;
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        if (materialRefreshLayout != null) {
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
        if (emptyLayout != null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        // Same rollback as a rejected page: a failed page 2 returns pageNo to 1.
        if (pageNo > 1) pageNo--;
    }


}
