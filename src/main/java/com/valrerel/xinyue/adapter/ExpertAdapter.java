/*
 * getView reuses rows through a ViewHolder kept in each row's tag and fills the logo, name, score
 * and sign from the expert at that position. Logos are loaded through Picasso and scaled to a
 * fixed square, with a default picture when there is none.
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
 * Expert rows: logo, name, score and sign. The list is the caller's own, so the caller changes it
 * and then calls notifyDataSetChanged.
 */
public class ExpertAdapter extends BaseAdapter {

    private List<MobiExpertResult> dataSet;
    private Context mContext;
    /**
     * Logo side in pixels, converted once from 60dp for this screen's density.
     */
    private int mItemSize;

    public ExpertAdapter(List<MobiExpertResult> dataSet, Context context) {
        this.dataSet = dataSet;
        this.mContext = context;
        mItemSize = PixUtils.dip2px(context, 60);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expert, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MobiExpertResult result = dataSet.get(position);
        // Setting the default directly for an empty logo also clears any logo left from the row's
        // earlier use.
        if (TextUtils.isEmpty(result.getLogo())) {
            holder.logo.setImageResource(R.drawable.expert_default);
        } else {
            // The placeholder shows while loading, and centerInside keeps the whole logo inside
            // the square.
            Picasso.with(mContext).load(result.getLogo()).placeholder(R.drawable.expert_default)
                    .resize(mItemSize, mItemSize).centerInside().into(holder.logo);
        }
        holder.name.setText(result.getName());
        holder.score.setText(result.getAvgScore());
        holder.sign.setText(result.getSign());
        return convertView;
    }

    /**
     * Four views looked up once per inflated row.
     */
    class ViewHolder {
        ImageView logo;
        TextView name;
        TextView score;
        TextView sign;

        ViewHolder(View view) {
            logo = (ImageView) view.findViewById(R.id.imgLogo);
            name = (TextView) view.findViewById(R.id.txtName);
            score = (TextView) view.findViewById(R.id.txtScore);
            sign = (TextView) view.findViewById(R.id.txtSign);
        }
    }
}
