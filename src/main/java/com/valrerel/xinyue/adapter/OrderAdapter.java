/*
 * Shows a list of consultation orders, one row per MobiOrderResults in the caller's list, and
 * turns button taps into calls on a CartCallback. getView inflates or reuses a row. The order's
 * method then chooses the icon and which time and address fields show, and its status chooses the
 * state text and the labels of btn_ok and btn_cancel. Each button gets the row position as its tag
 * and this adapter as its listener. onClick reads that position back, looks up the same order and
 * picks the callback from the same status and method values. The adapter keeps the list reference
 * it was given and reads it on every call.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.model.MobiOrderResults;

import java.util.List;

public class OrderAdapter  extends BaseAdapter implements View.OnClickListener {

	private Context mContext = null;
	// 填充数据的list
	private List<MobiOrderResults> dataSet = null;
    //回调
    private CartCallback cartCallback;

	/**
	 * Stores the caller's list itself rather than a copy; getCount, getView and onClick all index
	 * into it.
	 */
	public OrderAdapter(Context mContext,List<MobiOrderResults> dataSet,CartCallback cartCallback) {
		this.mContext = mContext;
		this.dataSet = dataSet;
        this.cartCallback = cartCallback;
	}

    @Override
    public void onClick(View v){
        // The tag is the Integer position that getView set on this button. It is set again on
        // every getView, so a recycled button points at the order it currently shows.
        int position = (Integer)v.getTag();
        MobiOrderResults result = dataSet.get(position);
        // These branches mirror the labels getView gave each button. Example: status 1 with method
        // 电话 shows 拨打电话 on btn_ok, and a tap here calls call(position).
        switch (v.getId()){
            case R.id.btn_ok:
                if(result.getStatus() == 0){//未付款准备付款
                    cartCallback.payOrder(position);
                }else if(result.getStatus() == 1){//待咨询，按枚举类型来区分
                    if(result.getMethod().equals("文字")){//文字的话，立即开始咨询
                        cartCallback.reply(position);
                    }else if(result.getMethod().equals("电话")){//电话的话，拨打电话
                        cartCallback.call(position);
                    }else{//其他的话，申请退款
                        cartCallback.cancel(position);
                    }
                }else if(result.getStatus() == 2){//待评价
                    cartCallback.comment(position);
                }else if(result.getStatus() == 4){//待回复
                    cartCallback.reply(position);
                }else if(result.getStatus() == 3 && result.getMethod().equals("文字")){//已完成
                    cartCallback.look(position);
                }
                break;
            case R.id.btn_cancel:
                if(result.getStatus() == 0){//未付款取消预约
                    cartCallback.quxiao(position);
                }else if(result.getStatus() == 1){//待咨询，按枚举类型来区分
                    if(result.getMethod().equals("文字")){//文字的话，申请退款
                        cartCallback.cancel(position);
                    }else if(result.getMethod().equals("电话")){//电话的话，申请退款
                        cartCallback.cancel(position);
                    }else{//视频的话，视频咨询
                        cartCallback.launch(position);
                    }
                }else if(result.getStatus() == 2 && result.getMethod().equals("文字")){//待评价,文字时可以查看对话
                    cartCallback.look(position);
                }
                break;
        }
    }

	@Override
	public int getCount() {
		// One row per order; an empty list gives an empty list view.
		return dataSet.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an order's id changes when orders before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		//在给View绑定显示的数据时，我们通常需要给View绑定一个数据对象
        ViewHolder viewHolder;
		View view=null;
		// With no recycled row, inflate list_order_item and keep its ViewHolder in the view's tag.
		// A recycled row carries that tag, so its widgets are not looked up again.
		if (convertView == null) {
			view= LayoutInflater.from(mContext).inflate(R.layout.list_order_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
		}else{
			view=convertView;
            viewHolder = (ViewHolder)view.getTag();
		}
        MobiOrderResults result = dataSet.get(position);
        viewHolder.txtType.setText(result.getMethod());
        // Rows are recycled, so btn_cancel is made visible before the branches below, which hide
        // it only where needed. Without this, a button hidden for one order would stay hidden for
        // the next.
        viewHolder.btn_cancel.setVisibility(View.VISIBLE);
        //咨询类型，文字、电话等
        if(result.getMethod().equals("文字")){
            viewHolder.imgType.setImageResource(R.drawable.appointment_word);
            viewHolder.txtTimeLabel.setVisibility(View.GONE);
            viewHolder.txtTime.setVisibility(View.GONE);
            viewHolder.txtAddressLabel.setVisibility(View.GONE);
            viewHolder.txtAddress.setVisibility(View.GONE);
        }else if(result.getMethod().equals("电话")){
            viewHolder.imgType.setImageResource(R.drawable.appointment_phone);
            viewHolder.txtAddressLabel.setVisibility(View.GONE);
            viewHolder.txtAddress.setVisibility(View.GONE);
            viewHolder.txtTimeLabel.setVisibility(View.VISIBLE);
            viewHolder.txtTime.setVisibility(View.VISIBLE);
        }else if(result.getMethod().equals("面对面")){
            viewHolder.viewButton.setVisibility(View.GONE);
            viewHolder.imgType.setImageResource(R.drawable.appointment_facetoface);
            viewHolder.txtAddressLabel.setVisibility(View.VISIBLE);
            viewHolder.txtAddress.setVisibility(View.VISIBLE);
            viewHolder.txtTimeLabel.setVisibility(View.VISIBLE);
            viewHolder.txtTime.setVisibility(View.VISIBLE);
        }else{//视频
            viewHolder.imgType.setImageResource(R.drawable.appointment_vediio);
            viewHolder.txtAddressLabel.setVisibility(View.GONE);
            viewHolder.txtAddress.setVisibility(View.GONE);
            viewHolder.txtTimeLabel.setVisibility(View.VISIBLE);
            viewHolder.txtTime.setVisibility(View.VISIBLE);
        }

        //咨询状态，0-待付款，1-待咨询，2-待评价，3-已完成，4-待回复，5-退款中，6-已退款
        if(result.getStatus() == 0){//未付款
            viewHolder.txtState.setText("待付款");
            viewHolder.btn_ok.setText("付款");
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.btn_ok.setTag(position);
            viewHolder.btn_ok.setOnClickListener(this);
            viewHolder.btn_cancel.setText("取消预约");
            viewHolder.btn_cancel.setVisibility(View.VISIBLE);
            viewHolder.btn_cancel.setTag(position);
            viewHolder.btn_cancel.setOnClickListener(this);
        }else if(result.getStatus() == 1){//待咨询
            viewHolder.txtState.setText("待咨询");
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            if(result.getMethod().equals("文字")){
                viewHolder.btn_ok.setText("立即咨询");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                viewHolder.btn_cancel.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel.setText("申请退款");
                viewHolder.btn_cancel.setTag(position);
                viewHolder.btn_cancel.setOnClickListener(this);
            }else if(result.getMethod().equals("电话")){
                viewHolder.btn_ok.setText("拨打电话");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                viewHolder.btn_cancel.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel.setText("申请退款");
                viewHolder.btn_cancel.setTag(position);
                viewHolder.btn_cancel.setOnClickListener(this);
            }else{
                viewHolder.btn_ok.setText("申请退款");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                // Only the 视频 method keeps btn_cancel visible here; any other method gets only the
                // refund button.
                viewHolder.btn_cancel.setVisibility(result.getMethod().equals("视频") ? View.VISIBLE : View.GONE);
                viewHolder.btn_cancel.setText("视频咨询");
                viewHolder.btn_cancel.setTag(position);
                viewHolder.btn_cancel.setOnClickListener(this);
            }
        }else if(result.getStatus() == 2){//待评价
            viewHolder.txtState.setText("待评价");
            viewHolder.btn_ok.setText("评价");
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.btn_ok.setTag(position);
            viewHolder.btn_ok.setOnClickListener(this);
            // Hidden first so that only 文字 orders show the 查看对话 button in this status.
            viewHolder.btn_cancel.setVisibility(View.GONE);
            if(result.getMethod().equals("文字")){
                viewHolder.btn_cancel.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel.setText("查看对话");
                viewHolder.btn_cancel.setTag(position);
                viewHolder.btn_cancel.setOnClickListener(this);
            }
        }else if(result.getStatus() == 3){//已完成
            viewHolder.txtState.setText("已完成");
            viewHolder.viewButton.setVisibility(View.GONE);
            if(result.getMethod().equals("文字")){
                viewHolder.viewButton.setVisibility(View.VISIBLE);
                viewHolder.btn_ok.setText("查看对话");
                viewHolder.btn_ok.setVisibility(View.VISIBLE);
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                viewHolder.btn_cancel.setVisibility(View.GONE);
            }
        }else if(result.getStatus() == 4){//待回复
            viewHolder.txtState.setText("待回复");
            viewHolder.btn_ok.setText("待回复");
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            viewHolder.btn_ok.setTag(position);
            viewHolder.btn_ok.setOnClickListener(this);
            viewHolder.btn_cancel.setVisibility(View.GONE);
        }else if(result.getStatus() == 5){//退款中
            viewHolder.txtState.setText("退款中");
            viewHolder.viewButton.setVisibility(View.GONE);
        }else if(result.getStatus() == 6){//已退款
            viewHolder.txtState.setText("已退款");
            viewHolder.viewButton.setVisibility(View.GONE);
        }

        viewHolder.txtExpert.setText(result.getExpertName());
        viewHolder.txtTime.setText(result.getTime());
        viewHolder.txtAddress.setText(result.getAddress());
        // The total fee is shown as its string form with 元 appended.
        viewHolder.txtCharge.setText(result.getTotalFee() + "元");

        return view;
	}

	class ViewHolder {
        @Bind(R.id.imgType) ImageView imgType;
        @Bind(R.id.txtType) TextView  txtType;
        @Bind(R.id.txtState) TextView  txtState;
        @Bind(R.id.txtExpert) TextView  txtExpert;
        @Bind(R.id.txtTime) TextView  txtTime;
        @Bind(R.id.txtTimeLabel) TextView  txtTimeLabel;
        @Bind(R.id.txtAddress) TextView  txtAddress;
        @Bind(R.id.txtAddressLabel) TextView  txtAddressLabel;
        @Bind(R.id.txtCharge) TextView  txtCharge;
        @Bind(R.id.btn_ok)    Button btn_ok;
        @Bind(R.id.viewButton)   RelativeLayout viewButton;
        @Bind(R.id.btn_cancel) Button btn_cancel;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
	}

    /**
     * 订单操作的回调
     *
     */
    public interface CartCallback {

        void cancel(int position); //申请退款

        void payOrder(int position); //付款

        void quxiao(int position); //取消预约

        void call(int position); //拨打电话

        /**
         * Requested from btn_cancel for a status 1 order whose method is neither 文字 nor 电话;
         * getView labels that button 视频咨询.
         */
        void launch(int position);

        void reply(int position); //执行新的回复

        void look(int position); //查看对话

        void comment(int position); //评价

    }
}
