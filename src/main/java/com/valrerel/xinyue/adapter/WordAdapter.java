/*
 * Renders a consultation thread in list order, one item_word row per message. Each row gets a
 * sender label and colour chosen from the message type, then the time and content. Rows are
 * recycled, and every field is rewritten on each bind.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.model.MobiContextRecordDetailResult;

import java.util.List;

/**
 * Messages of a text consultation: type 0 is the member's question, 1 the expert's answer.
 */
public class WordAdapter extends BaseAdapter {

    private Context mContext;
    private List<MobiContextRecordDetailResult> dataSet;

    public WordAdapter(Context context, List<MobiContextRecordDetailResult> dataSet) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_word, parent, false);
        }
        MobiContextRecordDetailResult result = dataSet.get(position);
        TextView who = (TextView) convertView.findViewById(R.id.txtWho);
        // Only type 0 gets the question label; any other value, such as 2, falls through to the
        // expert label.
        who.setText(result.getType() == 0 ? "我的提问" : "专家回复");
        // Colour follows the same test, so a recycled row switches between text_normal and
        // text_select together with its label.
        who.setTextColor(mContext.getResources().getColor(result.getType() == 0 ? R.color.text_normal : R.color.text_select));
        ((TextView) convertView.findViewById(R.id.txtTime)).setText(result.getTime());
        ((TextView) convertView.findViewById(R.id.txtContent)).setText(result.getContent());
        return convertView;
    }
}
