/*
 * getView reuses rows through a ViewHolder kept in each row's tag and fills the picture, title and
 * time from the news item at that position. Pictures are loaded through Picasso and scaled into a
 * fixed square, or the default picture is used when the item has none.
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
import com.valrerel.xinyue.model.NewsResult;

import java.util.List;

/**
 * News rows: picture, title and time, over the caller's list.
 */
public class NewsAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewsResult> dataSet;
    /**
     * Picture side in pixels, converted once from 60dp for this screen's density.
     */
    private int mItemSize;

    public NewsAdapter(Context context, List<NewsResult> dataSet) {
        this.mContext = context;
        this.dataSet = dataSet;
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
        // A row is inflated and its holder attached only the first time. A recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsResult result = dataSet.get(position);
        // An empty image sets the default directly, which also replaces a picture left from the
        // row's earlier use.
        if (TextUtils.isEmpty(result.getImage())) {
            holder.image.setImageResource(R.drawable.default_picture);
        } else {
            // The placeholder shows while the picture loads, and centerInside keeps the whole
            // picture inside the square without cropping.
            Picasso.with(mContext).load(result.getImage()).placeholder(R.drawable.default_picture)
                    .resize(mItemSize, mItemSize).centerInside().into(holder.image);
        }
        holder.title.setText(result.getTitle());
        holder.time.setText(result.getTime());
        return convertView;
    }

    /**
     * Three views found once per inflated row, so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView image;
        TextView title;
        TextView time;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.imgNews);
            title = (TextView) view.findViewById(R.id.txtTitle);
            time = (TextView) view.findViewById(R.id.txtTime);
        }
    }
}
