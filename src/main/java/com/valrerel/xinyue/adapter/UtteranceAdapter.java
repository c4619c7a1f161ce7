/*
 * Lists doctor's words, one item_utterance row per entry, filling title and time from the model at
 * that index. The list is held by reference and indexed by position, and the position also serves
 * as the item id.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.model.MobiUtteranceResult;

import java.util.List;

/**
 * Doctor's words rows: title and time.
 */
public class UtteranceAdapter extends BaseAdapter {

    private List<MobiUtteranceResult> dataSet;
    private Context mContext;

    public UtteranceAdapter(List<MobiUtteranceResult> dataSet, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row can be recycled, so a new one is inflated; otherwise
        // both text fields are overwritten, so nothing of the old row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_utterance, parent, false);
        }
        MobiUtteranceResult result = dataSet.get(position);
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(result.getTitle());
        ((TextView) convertView.findViewById(R.id.txtTime)).setText(result.getTime());
        return convertView;
    }
}
