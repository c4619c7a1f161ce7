/*
 * Each row is a single line of text, built in getView from the comment at that position. The row
 * view is inflated once and reused when the list passes it back.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.model.DynamicCommentResult;

import java.util.List;

/**
 * Comments under a post, one line each: "name：text", or "name 回复 other：text" for a reply.
 * getItem returns the DynamicCommentResult, which DynamicFragment reads on a row tap.
 */
public class CommentsAdapter extends BaseAdapter {

    private Context mContext;
    private List<DynamicCommentResult> dataSet;

    public CommentsAdapter(Context context, List<DynamicCommentResult> dataSet) {
        this.mContext = context;
        this.dataSet = dataSet;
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
            // A row is inflated only when none is offered for reuse. The text is reset below on
            // every call, so reused rows show no old content.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, parent, false);
        }
        DynamicCommentResult result = dataSet.get(position);
        String name = result.getMemberName();
        // A non-empty parent name marks a reply. For example, member A replying to B with "hi"
        // gives "A 回复 B：hi", and with no parent it gives "A：hi".
        if (!TextUtils.isEmpty(result.getParentName())) {
            name = name + " 回复 " + result.getParentName();
        }
        ((TextView) convertView.findViewById(R.id.txtComment)).setText(name + "：" + result.getContent());
        return convertView;
    }
}
