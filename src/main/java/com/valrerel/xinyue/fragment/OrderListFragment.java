/*
 * Lists the member's orders for a status taken from the "type" argument, pages through them, and
 * turns each row action reported by OrderAdapter into a screen launch or a server request. getData
 * asks for the current pageNo; replies come back through onResponce, keyed by API path, or through
 * onFailure. Page 1 replaces dataSet and later pages append to it, and the adapter displays that
 * same list. Successful call and refund replies post UpdateOrder, which onEvent turns into a
 * reload from page 1. onActivityCreated must run before getData, since it sets memberId and the
 * adapter.
 */
package com.valrerel.xinyue.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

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
import com.valrerel.xinyue.activity.book.PayActivity;
import com.valrerel.xinyue.activity.my.CommentActivity;
import com.valrerel.xinyue.activity.my.ConsultActivity;
import com.valrerel.xinyue.activity.my.LookActivity;
import com.valrerel.xinyue.adapter.OrderAdapter;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.base.BaseFragment;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateOrder;
import com.valrerel.xinyue.model.MobiOrderResults;
import com.valrerel.xinyue.voip.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface, OrderAdapter.CartCallback {

    /**
     * Wraps dataSet itself, so changes to the list show once notifyDataSetChanged is called.
     */
    private OrderAdapter orderAdapter;
    @Bind(R.id.list_view)   ListView   listView;
    @Bind(R.id.empty_layout) EmptyLayout emptyLayout;
    @Bind(R.id.refresh)   MaterialRefreshLayout materialRefreshLayout;

    /**
     * Row positions passed to the action callbacks index into this list.
     */
    private List<MobiOrderResults> dataSet = new ArrayList<>();

    /**
     * status is the "type" argument and memberId the stored member's id; both go out with every
     * list request.
     */
    int status,memberId;
    /**
     * Starts at 1; reset to 1 by refresh, retry and UpdateOrder, and raised by one on each
     * load-more.
     */
    int pageNo = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; a missing "type" key reads as 0.
        status = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.common_listview,null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // Read once, so the list stays tied to the member stored when the fragment's activity was
        // created.
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        orderAdapter = new OrderAdapter(mContext,dataSet,this);
        listView.setAdapter(orderAdapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while a load is already showing are ignored, so repeated taps do not stack
                // requests.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    pageNo = 1;
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        // First load, for page 1.
        getData();
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With pages 1 and 2 shown, a load-more asks for page 3, which the reply appends.
                pageNo ++;
                getData();
            }
        });
        // Enables the pull-up gesture that triggers onRefreshLoadMore.
        materialRefreshLayout.setLoadMore(true);
    }



    /**
     * Any posted UpdateOrder, including those sent from this class's own replies, reloads from
     * page 1 and replaces the list.
     */
    public void onEvent (UpdateOrder event) {
        pageNo = 1;
        getData();
    }

    public void getData () {
        // The TypeToken carries the full generic type so the reply is parsed into
        // ResultDO<List<MobiOrderResults>>; it arrives under "/mobi/order/expertOrders".
        ApiClient.getApiService().orderList(memberId,status,pageNo,this,new TypeToken<ResultDO<List<MobiOrderResults>>>(){}.getType());
    }

    @Override
    public void onResponce(String api, Object responce) {
        // Replies from any path not listed here fall through and are ignored.
        switch (api) {
            case "/mobi/order/expertOrders":
                // Both finish calls run, since either a refresh or a load-more may be in progress.
                if (materialRefreshLayout != null) {
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
                // Nothing is left to show once the views are unbound.
                if (emptyLayout == null) {
                    break;
                }
                // Unchecked cast that relies on the type token given in getData.
                ResultDO<List<MobiOrderResults>> resultList = (ResultDO<List<MobiOrderResults>>) responce;
                if(resultList.getCode()==0) {
                    // For example, page 1 with 10 orders clears and then holds 10; page 2 with 5
                    // more brings dataSet to 15.
                    if(pageNo==1) {
                        dataSet.clear();
                    }
                    dataSet.addAll(resultList.getResult());
                    // NODATA when the merged list is empty, HIDE_LAYOUT when it has rows, and NETWORK_ERROR on a
                    // non-zero code or failure.
                    if(dataSet.size()==0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    orderAdapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    // The next load-more asks for the refused page again.
                    if (pageNo > 1) pageNo--;
                }
                break;
            // Reply to callPhone from call(); success reloads the list through UpdateOrder,
            // refusal shows the server's message.
            case "/mobi/order/callBack":
                ResultDO result = (ResultDO) responce;
                if(result.getCode()==0) {
                    EventBus.getDefault().post(new UpdateOrder());
                } else {
                    ToastUtils.showToast(mContext,result.getMessage());
                }
                break;
            // Handled the same way as the call reply: reload on success, server message otherwise.
            case "/mobile/expert/updateStatusToWaitComment":
                ResultDO finish = (ResultDO) responce;
                if(finish.getCode()==0) {
                    EventBus.getDefault().post(new UpdateOrder());
                } else {
                    ToastUtils.showToast(mContext,finish.getMessage());
                }
                break;
            // Both quxiao and cancel send refundApply, so both dialogs end up here; success shows
            // a toast before reloading.
            case "/mobi/test/refundApply":
                ResultDO cancel = (ResultDO) responce;
                if(cancel.getCode()==0) {
                    ToastUtils.showToast(mContext,"请求成功");
                    EventBus.getDefault().post(new UpdateOrder());
                } else {
                    ToastUtils.showToast(mContext, cancel.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // A failed request leaves dataSet unchanged and shows NETWORK_ERROR while the views are
        // bound.
        if (emptyLayout == null) {
            return;
        }
        // The binder sets and clears both layouts together, so a non-null emptyLayout means this
        // view is bound too.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void payOrder(int position) {
        intent =new Intent(mContext,PayActivity.class);
        // position must still match dataSet; the total fee is passed as a string under "money".
        intent.putExtra("orderNo",dataSet.get(position).getOrderNo());
        intent.putExtra("money",String.valueOf(dataSet.get(position).getTotalFee()));
        startActivity(intent);
    }

    @Override
    public void reply(int position) {
        intent = new Intent(mContext,ConsultActivity.class);
        // The whole order object is passed as an extra, so MobiOrderResults has to fit an Intent
        // extra type.
        intent.putExtra("order",dataSet.get(position));
        startActivity(intent);
    }

    @Override
    public void look(int position) {
        intent = new Intent(mContext,LookActivity.class);
        intent.putExtra("order",dataSet.get(position));
        startActivity(intent);
    }

    @Override
    public void quxiao(final int position) {
        // The dialog_reason layout supplies the EditText for the reason.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());//创建一个消息提示框
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reason,null);
        final EditText reason = (EditText) view.findViewById(R.id.txtReason);
        builder.setView(view);
        builder.setTitle("取消预约")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The reason is read when 确定 is pressed, and sent with the order id and
                        // "2"; the reply lands under "/mobi/test/refundApply".
                        ApiClient.getApiService().refundApply(String.valueOf(dataSet.get(position).getId()), reason.getText().toString(), "2", OrderListFragment.this,new TypeToken<ResultDO>(){}.getType());
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void comment(int position) {
        intent = new Intent(mContext,CommentActivity.class);
        intent.putExtra("orderId",String.valueOf(dataSet.get(position).getId()));
        intent.putExtra("expertId",String.valueOf(dataSet.get(position).getExpertId()));
        startActivity(intent);
    }

    @Override
    public void call(final int position) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());//创建一个消息提示框

        // Nothing is sent unless the user confirms.
        builder.setTitle("提示")
                .setMessage("确定要拨打电话")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The reply arrives under "/mobi/order/callBack".
                        ApiClient.getApiService().callPhone(String.valueOf(dataSet.get(position).getId()),OrderListFragment.this,new TypeToken<ResultDO>(){}.getType());
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void launch(int position) {
        // The video screen gets the order id as a string and the order's voip account.
        intent = new Intent(mContext,VideoActivity.class);
        intent.putExtra("orderId",String.valueOf(dataSet.get(position).getId()));
        intent.putExtra("voipAccount",dataSet.get(position).getVoipAccount());
        startActivity(intent);
    }

    @Override
    public void cancel(final int position) {
        // Sends the same refundApply request as quxiao, with the same "2" argument; only the
        // dialog title differs.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());//创建一个消息提示框
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reason,null);
        final EditText reason = (EditText) view.findViewById(R.id.txtReason);
        builder.setView(view);
        builder.setTitle("申请退款")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ApiClient.getApiService().refundApply(String.valueOf(dataSet.get(position).getId()), reason.getText().toString(), "2", OrderListFragment.this,new TypeToken<ResultDO>(){}.getType());
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
