/*
 * getView fills each row from the expert at that position and wires both the row and its delete
 * view to one shared listener. That listener can tell the two apart by view id and find the expert
 * through the Integer position tag. The tags are reset on every call, so a recycled row carries
 * its current position.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.model.MobiExpertResult;

import java.util.List;

/**
 * Favourite expert rows: logo, name and sign, and a delete button. The row (R.id.viewItem) and
 * the delete button (R.id.del) carry the row position as their tag and report clicks to the
 * listener given with setOnClickListener.
 */
public class MyFvorateAdapter extends BaseAdapter {

    private List<MobiExpertResult> dataSet;
    private Context mContext;
    private View.OnClickListener onClickListener;
    /**
     * 60dp converted to pixels for the logo square.
     */
    private int mItemSize;

    public MyFvorateAdapter(List<MobiExpertResult> dataSet, Context context) {
        this.dataSet = dataSet;
        this.mContext = context;
        mItemSize = PixUtils.dip2px(context, 60);
    }

    /**
     * Should be set before rows are first drawn, because rows bound earlier keep a null listener
     * until they are rebound.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_favorate, parent, false);
        }
        MobiExpertResult result = dataSet.get(position);
        // There is no holder here, so each view is looked up on every call.
        ImageView logo = (ImageView) convertView.findViewById(R.id.imgLogo);
        // An empty logo sets the default directly, which also replaces a logo left from the row's
        // earlier use.
        if (TextUtils.isEmpty(result.getLogo())) {
            logo.setImageResource(R.drawable.expert_default);
        } else {
            Picasso.with(mContext).load(result.getLogo()).placeholder(R.drawable.expert_default)
                    .resize(mItemSize, mItemSize).centerInside().into(logo);
        }
        ((TextView) convertView.findViewById(R.id.txtName)).setText(result.getName());
        ((TextView) convertView.findViewById(R.id.txtSign)).setText(result.getSign());
        View item = convertView.findViewById(R.id.viewItem);
        View del = convertView.findViewById(R.id.del);
        // The position is boxed to an Integer for the listener to read back with getTag. It refers
        // to the list as it was at bind time until notifyDataSetChanged rebinds the rows.
        item.setTag(position);
        del.setTag(position);
        item.setOnClickListener(onClickListener);
        del.setOnClickListener(onClickListener);
        return convertView;
    }
}
