/*
 * Paged news list: pages of 20 NewsResult rows are fetched through the API client into dataSet,
 * which the NewsAdapter shows in the list view. Pull-to-refresh and the empty-layout retry reset
 * pageNo to 1, load-more raises it by one, and getData requests whatever pageNo holds. onResponce
 * replaces dataSet for page 1 and appends for later pages, then picks the empty-layout state;
 * errors step pageNo back. Tapping a row opens WebViewActivity with that row's detail URL and
 * title.
 */
package com.valrerel.xinyue.activity.home;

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
import com.valrerel.xinyue.activity.common.WebViewActivity;
import com.valrerel.xinyue.adapter.NewsAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.NewsResult;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    NewsAdapter adapter;
    /**
     * 1-based number of the page last requested; the refresh paths write it and the response
     * handlers read it to choose between replacing and appending.
     */
    int pageNo = 1;

    /**
     * Filled in place by onResponce and handed to the adapter once in onCreate; the field is never
     * reassigned, and row clicks index into it by position.
     */
    List<NewsResult> dataSet = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        title.setText("新闻动态");
        adapter = new NewsAdapter(mContext, dataSet);
        listView.setAdapter(adapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    // Retry from the empty layout restarts at page 1. Taps are ignored while the
                    // loading state is showing, so repeated taps don't stack requests.
                    pageNo = 1;
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        // Initial load of page 1; unlike the retry path, the empty layout is not switched to its
        // loading state first.
        getData();

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Example: with pages 1 and 2 shown, load-more sets pageNo to 3 and requests it;
                // if that reply is an error, pageNo goes back to 2.
                pageNo++;
                getData();
            }
        });

        // Enables the load-more gesture that drives onRefreshLoadMore.
        materialRefreshLayout.setLoadMore(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataSet directly.
                String url = dataSet.get(position).getDetailUrl();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", dataSet.get(position).getTitle());
                openActivity(WebViewActivity.class, bundle);
            }
        });

    }

    private void getData() {
        // Requests page pageNo with a page size of 20. The TypeToken carries the full generic type
        // ResultDO<List<NewsResult>> so the reply can be built as that type; it returns through
        // onResponce or onFailure on this activity.
        ApiClient.getApiService().infoList(pageNo, 20, this, new TypeToken<ResultDO<List<NewsResult>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        // Dispatch is by request path; only the news list path is handled and any other key is
        // ignored.
        switch (key) {
            case "/mobi/info/list":
                // Both finish calls run on every reply, because one handler serves refresh and
                // load-more and which one started the request is not tracked.
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
                ResultDO<List<NewsResult>> resultDO = (ResultDO) result;
                if (resultDO.getCode() == 0) {
                    // Page 1 means refresh or retry, so old rows are dropped; later pages append.
                    // Example: page 1 returns 20 rows and page 2 returns 5, leaving 25 rows.
                    if (pageNo == 1) {
                        dataSet.clear();
                    }
                    dataSet.addAll(resultDO.getResult());
                    // An empty first page shows the no-data state; an empty later page keeps the
                    // existing rows and hides the layout.
                    if (dataSet.size() == 0)
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    else
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero code shows the error state, but rows already in dataSet are
                    // kept; a failed later page is asked for again by the next load-more.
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
        // Same error state and page as a non-zero code. Rows already loaded stay in the list.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        if (pageNo > 1) pageNo--;
    }
}
