/*
 * Feeds a list of DynamicResult posts to a list view. Each row shows the avatar, name, time, text,
 * an optional image grid, a praise line, a nested comment list and some icons. getView reuses rows
 * through a ViewHolder kept in the row's tag, then fills it from the item at that position. Clicks
 * on images, praise, comment, delete, avatar and name all go to the one listener given to
 * setOnClickListener, which tells the views apart by their tag keys. Set the listeners before rows
 * are drawn, because getView reads them while it fills each row.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.common.widgets.MaterialFavoriteButton;
import com.valrerel.common.widgets.NoScrollListview;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.model.DynamicResult;

import java.util.List;

/**
 * Row adapter for the post feed. Every view it fills is reset on each call, so recycled rows do
 * not keep data from earlier posts.
 */
public class DynamicAdapter extends BaseAdapter {

    /**
     * 数据集
     */
    private List<DynamicResult> dataSet;

    private Context mContext;

    private LayoutInflater layoutInflater;

    /**
     * Replaced on every getView call that has images, so it holds only the grid adapter made last.
     */
    private GridImageAdapter imageAdapter;

    /**
     * Avatar size: 80 dp turned into pixels by PixUtils, used as both the width and the height.
     */
    private int width;

    private View.OnClickListener onClickListener;

    MaterialFavoriteButton.OnFavoriteChangeListener onFavoriteChangeListener;

    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Empties the held list and copies the new items into it, so outside references to that list
     * see the change. Passing the adapter's own list leaves it empty, because clear runs before
     * addAll. Callers must notify the view themselves.
     */
    public void add(List<DynamicResult> dataSet) {
        this.dataSet.clear();
        this.dataSet.addAll(dataSet);
    }

    /**
     * Caches a row's child views so recycled rows need no new lookups.
     */
    static class ViewHolder {
        @Bind(R.id.avater)
        CircleImageView avater;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.image_list)
        NoScrollGridView noScrollGridView;

        @Bind(R.id.comment)
        ImageView comment;

        @Bind(R.id.phraise)
        ImageView phraise;

        @Bind(R.id.praise)
        TextView praise;

        @Bind(R.id.list_comment)
        NoScrollListview commentLayout;

        @Bind(R.id.delete)
        ImageView delete;

        @Bind(R.id.memberLevel)
        TextView memberLevel;

        @Bind(R.id.imgExpert)
        ImageView imgExpert;


        @Bind(R.id.txtCatName)
        TextView txtCatName;

        public ViewHolder(View view) {
            // Fills the @Bind fields through the generated binder.
            ButterKnife.bind(this, view);
        }
    }
    public DynamicAdapter(Context context, List<DynamicResult> data) {
        this.mContext = context;
        this.dataSet = data;
        this.layoutInflater = LayoutInflater.from(mContext);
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
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicResult result = dataSet.get(position);
        ViewHolder holder = null;
        // A null convertView means no row can be reused, so a new one is inflated and its holder
        // is kept in the tag for later reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_dynamic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty logo shows the default drawable. Setting it also replaces any avatar
        // left from a recycled row.
        if (!TextUtils.isEmpty(result.getMemberLogo())) {
            Picasso.with(mContext)
                    .load(result.getMemberLogo())
                    .resize(width, width)
                    .centerInside()
                    .into(holder.avater);
        } else {
            holder.avater.setImageResource(R.drawable.expert_default);
        }
        holder.name.setText(result.getMemberName());
        holder.content.setText(result.getContent());
        holder.time.setText(result.getTime());
        // The grid appears only when the post has at least one image; otherwise it is hidden. Each
        // time, a new GridImageAdapter is made and given the same click listener.
        if (result.getImages() != null && result.getImages().size() > 0) {
            holder.noScrollGridView.setVisibility(View.VISIBLE);
            imageAdapter = new GridImageAdapter(mContext, result.getImages());
            imageAdapter.setOnClickListener(onClickListener);
            holder.noScrollGridView.setAdapter(imageAdapter);
        } else {
            holder.noScrollGridView.setVisibility(View.GONE);
        }
        // getGoods is read without a null check. The joined names and their count are the two
        // format arguments, for example three names with the count 3.
        if (result.getGoods().size() > 0) {
            String names = StringUtils.listToString(result.getGoods());
            holder.praise.setText(String.format(mContext.getString(R.string.dynamic_list), names, result.getGoods().size()));
        } else {
            // Clears a praise line left from a recycled row.
            holder.praise.setText("");
        }
        // Each bind builds a new CommentsAdapter for this post's comments.
        CommentsAdapter adapter = new CommentsAdapter(mContext, result.getComments());
        holder.commentLayout.setAdapter(adapter);
        holder.commentLayout.setOnItemClickListener(onItemClickListener);
        if (String.valueOf(result.getMemberId()).equals(String.valueOf(BaseApplication.getInstance().getMobiMemberResult().getId()))) {
            holder.delete.setVisibility(View.GONE);
        } else
            holder.delete.setVisibility(View.GONE);
        // An isGood of 0 shows the normal praise icon; any other value shows the pressed one.
        if (result.getIsGood() == 0) {
            holder.phraise.setImageResource(R.drawable.praise_normal);
        } else {
            holder.phraise.setImageResource(R.drawable.praise_press);
        }
        // Only a type of 1 shows the expert badge.
        if (result.getType() == 1) {
            holder.imgExpert.setVisibility(View.VISIBLE);
        } else {
            holder.imgExpert.setVisibility(View.GONE);
        }
        holder.txtCatName.setText(result.getCatName());
        // The shared listener reads these tags by key. The praise view holds the post id under
        // phraise, and the comment view holds the post id under delete. The delete view holds the
        // position under delete, and the avatar and name hold the position under avater.
        holder.phraise.setTag(R.id.phraise, result.getId());
        holder.phraise.setOnClickListener(onClickListener);
        holder.comment.setTag(R.id.delete, result.getId());
        holder.comment.setOnClickListener(onClickListener);
        holder.delete.setOnClickListener(onClickListener);
        holder.delete.setTag(R.id.delete, position);
        holder.avater.setTag(R.id.avater, position);
        holder.avater.setOnClickListener(onClickListener);
        holder.name.setTag(R.id.avater, position);
        holder.name.setOnClickListener(onClickListener);
        holder.memberLevel.setText(result.getMemberLevelName());
        return convertView;
    }

    /**
     * 设置图片、点赞、评论、删除、头像和名字的点击事件
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // getView also passes this listener to each image grid, so image taps reach it too.
        this.onClickListener = onClickListener;
    }

    public void setOnFavoriteChangeListener(MaterialFavoriteButton.OnFavoriteChangeListener onFavoriteChangeListener) {
        this.onFavoriteChangeListener = onFavoriteChangeListener;
    }

    /**
     * Attached to each row's comment list when getView runs.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
