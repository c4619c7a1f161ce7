/*
 * Inflates a row only when none is passed for reuse, and on every call sets its two texts from the
 * visit at that position, so reused rows never keep old text.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.event.MobiFollowVisitResult;

import java.util.List;

/**
 * Follow-up visit rows: the expert's name and the visit text.
 */
public class MyFollowUpAdapter extends BaseAdapter {

    private List<MobiFollowVisitResult> dataSet;
    private Context mContext;

    public MyFollowUpAdapter(List<MobiFollowVisitResult> dataSet, Context context) {
        this.dataSet = dataSet;
        this.mContext = context;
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
        // The position stands in as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_follow_up, parent, false);
        }
        // Views are looked up again on each call because this adapter keeps no holder.
        MobiFollowVisitResult result = dataSet.get(position);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(result.getExpertName());
        ((TextView) convertView.findViewById(R.id.txtContent)).setText(result.getContent());
        return convertView;
    }
}
