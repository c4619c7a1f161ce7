/*
 * Binds the name and time from the evaluation at each position and gives both the row and its
 * delete view one shared click listener, with the position as an Integer tag. The listener can
 * tell the two apart by view id.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.model.Evaluation;

import java.util.List;

/**
 * Evaluation rows: name and time, and a delete button. The row (R.id.viewItem) and the delete
 * button (R.id.del) carry the row position as their tag and report clicks to the listener given
 * with setOnClickListener.
 */
public class MyTestAdapter extends BaseAdapter {

    private List<Evaluation> dataSet;
    private Context mContext;
    private View.OnClickListener onClickListener;

    public MyTestAdapter(List<Evaluation> dataSet, Context context) {
        this.dataSet = dataSet;
        this.mContext = context;
    }

    /**
     * Rows bound before this call keep the old listener until they are rebound.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_test, parent, false);
        }
        Evaluation result = dataSet.get(position);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(result.getName());
        ((TextView) convertView.findViewById(R.id.txtTime)).setText(result.getTime());
        View item = convertView.findViewById(R.id.viewItem);
        View del = convertView.findViewById(R.id.del);
        // Reset on every bind, so a recycled row carries its new position rather than the one it
        // first showed.
        item.setTag(position);
        del.setTag(position);
        item.setOnClickListener(onClickListener);
        del.setOnClickListener(onClickListener);
        return convertView;
    }
}
