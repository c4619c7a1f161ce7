/*
 * A list adapter over the caller's comment list. getView reuses a row when the list hands one
 * back, keeping the row's views in a ViewHolder stored as its tag, and fills them from the comment
 * at that position. Avatars are loaded through Picasso and scaled to a fixed square.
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
import com.valrerel.xinyue.model.MobiCommentResult;

import java.util.List;

/**
 * Rows of an expert's comments: the member's avatar and name, the score, the text and the time.
 */
public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<MobiCommentResult> dataSet;
    /**
     * Avatar side in pixels, converted once from 40dp by PixUtils for this screen's density.
     */
    private int mItemSize;

    public CommentAdapter(Context context, List<MobiCommentResult> dataSet) {
        this.mContext = context;
        this.dataSet = dataSet;
        mItemSize = PixUtils.dip2px(context, 40);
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
        // A row is inflated and its holder attached only the first time. A recycled row already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MobiCommentResult result = dataSet.get(position);
        // An empty logo sets the default picture directly, which also replaces any avatar left
        // from the row's earlier use.
        if (TextUtils.isEmpty(result.getMemberLogo())) {
            holder.logo.setImageResource(R.drawable.default_picture);
        } else {
            // The placeholder shows while loading, and resize with centerInside fits the whole
            // avatar inside the square without cropping.
            Picasso.with(mContext).load(result.getMemberLogo()).placeholder(R.drawable.default_picture)
                    .resize(mItemSize, mItemSize).centerInside().into(holder.logo);
        }
        holder.name.setText(result.getMemberName());
        holder.score.setText("评分：" + result.getScore());
        holder.content.setText(result.getContent());
        holder.time.setText(result.getTime());
        return convertView;
    }

    /**
     * Holds the five views, found once per inflated row, so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView logo;
        TextView name;
        TextView score;
        TextView content;
        TextView time;

        ViewHolder(View view) {
            logo = (ImageView) view.findViewById(R.id.imgLogo);
            name = (TextView) view.findViewById(R.id.txtName);
            score = (TextView) view.findViewById(R.id.txtScore);
            content = (TextView) view.findViewById(R.id.txtContent);
            time = (TextView) view.findViewById(R.id.txtTime);
        }
    }
}
