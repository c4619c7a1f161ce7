/*
 * Shows a list of image URLs as square thumbnails 80 dp on a side, loaded by Picasso. Each cell is
 * tagged with the whole list and its own position, so the shared click listener can tell which
 * picture of which set was tapped.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.R;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {

    /**
     * 数据集
     */
    private List<String> dataSet;

    private Context mContext;

    private int width;

    private View.OnClickListener onClickListener;

    public GridImageAdapter(Context context, List<String> images) {
        this.mContext = context;
        this.dataSet = images;
        width = PixUtils.dip2px(mContext, 80);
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
        String url = dataSet.get(position);
        // A new ImageView is made on every call, and convertView is never reused.
        ImageView imageView = new ImageView(mContext);
        Picasso.with(mContext)
                .load(url)
                .resize(width, width)
                .into(imageView);
        imageView.setOnClickListener(onClickListener);
        // The tags hold the whole list under tag_first and the position under tag_second, which
        // the click listener reads.
        imageView.setTag(R.id.tag_first, dataSet);
        imageView.setTag(R.id.tag_second, position);
        return imageView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Must be set before the grid draws, because getView attaches the listener at that time.
        this.onClickListener = onClickListener;
    }
}
