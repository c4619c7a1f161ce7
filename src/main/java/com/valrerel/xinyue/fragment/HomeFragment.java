/*
 * Shows a list of experts below a header row of four shortcut links, and reloads it when pulled or
 * when a MobiExpertResult event is posted. getData asks the index endpoint for the whole list, and
 * a reply with code 0 replaces dataSet, which is shared with ExpertAdapter. The header is added to
 * the ListView, so row positions sit one above the dataSet indexes. Taps on the header links reach
 * onClick, which opens the matching activity, and taps on expert rows open the detail screen.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.book.ExpertActivity;
import com.valrerel.xinyue.activity.book.ExpertDetailActivity;
import com.valrerel.xinyue.activity.home.AirRoomActivity;
import com.valrerel.xinyue.activity.home.NewsActivity;
import com.valrerel.xinyue.activity.home.ScanActivity;
import com.valrerel.xinyue.adapter.ExpertAdapter;
import com.valrerel.xinyue.base.BaseFragment;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.MobiExpertResult;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface, View.OnClickListener {
    /**
     * Shared with ExpertAdapter; it is replaced in place so the adapter keeps the same list.
     */
    List<MobiExpertResult> dataSet = new ArrayList<MobiExpertResult>();
    @Bind(R.id.list_view)
    ListView listView;
    ExpertAdapter adapter;
    TextView airroom;
    TextView txtScan;
    TextView txtBook;
    TextView txtNews;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private int pageNo = 1;

    private String id;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, rootView);
        // The empty layout is hidden here and is not changed anywhere else in this class.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }

        EventBus.getDefault().register(this);
        // The adapter and header need mContext, so they are built here rather than in
        // onCreateView.
        adapter = new ExpertAdapter(dataSet, mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.home_head, null);
        airroom = (TextView) view.findViewById(R.id.txtRirroom);
        txtScan = (TextView) view.findViewById(R.id.txtScan);
        txtBook = (TextView) view.findViewById(R.id.txtBook);
        txtNews = (TextView) view.findViewById(R.id.txtNews);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        getData();

        // Only pull-to-refresh is handled; index takes no page number, so each refresh reloads the
        // whole list.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position 0 is the header view
                if (position > 0) {
                    intent = new Intent(mContext, ExpertDetailActivity.class);
                    // The header takes position 0, so row position maps to dataSet index
                    // position - 1. For example, the first expert is at position 1 and dataSet.get(0).
                    intent.putExtra("expert", dataSet.get(position - 1));
                    // l is the row id that the list's adapter supplies for the tapped row.
                    intent.putExtra("id", l);
                    startActivity(intent);
                }

            }
        });

        click();

    }

    /**
     * The event's content is ignored; any posted MobiExpertResult reloads the list.
     */
    public void onEvent(MobiExpertResult event) {
        getData();
    }

    /**
     * Must run after onActivityCreated has found the four header views, or the calls hit null
     * fields.
     */
    public void click() {
        airroom.setOnClickListener(this);
        txtScan.setOnClickListener(this);
        txtBook.setOnClickListener(this);
        txtNews.setOnClickListener(this);
    }

    public void getData() {
        ApiClient.getApiService().index(this, new TypeToken<ResultDO<List<MobiExpertResult>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        if (!isfinsh) {
            switch (key) {

                case "/mobi/member/index":
                    // The indicators are stopped only for this key.
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                    ResultDO<List<MobiExpertResult>> resultDO = (ResultDO<List<MobiExpertResult>>) result;
                    if (resultDO.getCode() == 0) {
                        // Clearing first makes each reply replace the list rather than add to it.
                        dataSet.clear();
                        dataSet.addAll(resultDO.getResult());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code shows the server's message and keeps the current list.
                        ToastUtils.showToast(mContext, resultDO.getMessage());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure() {
        // A failure only stops the indicators, so the list stays as it was.
        if (!isfinsh) {
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        // The ids match the header TextViews registered in click(); any other view does nothing.
        switch (view.getId()) {
            // 扫一扫
            case R.id.txtScan:
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
                break;
            // 预约
            case R.id.txtBook:
                intent = new Intent(mContext, ExpertActivity.class);
                startActivity(intent);
                break;
            case R.id.txtRirroom:
                intent = new Intent(mContext, AirRoomActivity.class);
                startActivity(intent);
                break;
            case R.id.txtNews:
                intent = new Intent(mContext, NewsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
