/*
 * Shows each category's name in a grid cell and highlights at most one cell. getView compares each
 * cell's index with the position field. setPosition changes that field without redrawing, so
 * callers must call notifyDataSetChanged afterwards for the new highlight to appear.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.model.MobiDynamicCategoryResult;

import java.util.List;

/**
 * Category names for a grid; the cell given to setPosition is shown selected.
 */
public class TextAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show after the next notifyDataSetChanged.
     */
    private List<MobiDynamicCategoryResult> dataSet;
    private Context mContext;
    /**
     * The selected cell; -1 means none.
     */
    private int position = -1;

    public TextAdapter(List<MobiDynamicCategoryResult> dataSet, Context context) {
        this.dataSet = dataSet;
        this.mContext = context;
    }

    public void setPosition(int position) {
        this.position = position;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.txtText);
        text.setText(dataSet.get(position).getName());
        // The parameter shadows the field, so this.position is the selected index; after
        // setPosition(2), only cell 2 gets white text on shape_commit.
        boolean selected = position == this.position;
        // Both branches always set colour and background, because a recycled convertView may still
        // carry the selected look from another cell.
        text.setTextColor(mContext.getResources().getColor(selected ? R.color.white : R.color.text_normal));
        text.setBackgroundResource(selected ? R.drawable.shape_commit : R.drawable.shape_find_expert);
        return convertView;
    }
}
