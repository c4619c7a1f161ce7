/*
 * Shows the chosen image paths in a grid, followed by one extra add cell, and reports taps to a
 * CartCallback. getView loads each path as a file through Picasso into an mItemSize square with a
 * delete icon, while the last position shows the add-photo drawable without one. onClick sorts a
 * tap by widget id and position into addPic or delPic. add and del change the shared path list
 * directly.
 */
package com.valrerel.xinyue.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.R;

import java.io.File;
import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext = null;

	private ArrayList<String> mSelectPath;
	private int mItemSize;
	private CartCallback cartCallback;
	
	public PictureAdapter(Context mContext,ArrayList<String> mSelectPath,CartCallback cartCallback) {
		this.mContext = mContext;
		this.mSelectPath = mSelectPath;
		// mItemSize is computed once from 80 with PixUtils.dip2px and used as both the width and
		// height of every cell image.
		mItemSize = PixUtils.dip2px(mContext, 80);
		this.cartCallback = cartCallback;
	}
	
	public void add(ArrayList<String> mSelectPath){
		this.mSelectPath.clear();
		this.mSelectPath.addAll(mSelectPath);
	}

    public void del(int position){
        this.mSelectPath.remove(position);
    }

	@Override
	public int getCount() {
		// One more than the number of paths, for the add cell: 3 paths give 4 cells, with position
		// 3 as the add cell, and no paths still give the single add cell.
		return mSelectPath.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as a Long, not the path.
		return getItemId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		//在给View绑定显示的数据时，我们通常需要给View绑定一个数据对象
        ViewHolder viewHolder;
		View mView=null;
		if (convertView == null) {
			mView= LayoutInflater.from(mContext).inflate(R.layout.gridview_picture_item, null);
            viewHolder = new ViewHolder(mView);
            mView.setTag(viewHolder);
		}else{
			mView=convertView;
            viewHolder = (ViewHolder)mView.getTag();
		}
		// Only the position equal to the path count is the add cell; the delete icon is hidden
		// there.
		if (position == mSelectPath.size()) {
			Log.d("tag", position + "----");
			viewHolder.imgSelect.setTag(position);
            viewHolder.imgSelect.setOnClickListener(this);
			Picasso.with(mContext).load(R.drawable.airroom_addphoto).placeholder(R.drawable.default_error).resize(mItemSize, mItemSize).centerCrop().into(viewHolder.imgSelect);
			viewHolder.imgDel.setVisibility(View.GONE);
			
		} else {
			final File file = new File(mSelectPath.get(position));
			Picasso.with(mContext).load(file).placeholder(R.drawable.default_error).resize(mItemSize, mItemSize).centerCrop().into(viewHolder.imgSelect);
			viewHolder.imgDel.setVisibility(View.VISIBLE);
			viewHolder.imgDel.setTag(position);
            viewHolder.imgDel.setOnClickListener(this);

		}
		
		return mView;
	}

    @Override
    public void onClick(View v){
        int position =  (Integer)v.getTag();
        switch (v.getId()){
            case R.id.imgSelect://添加图片
                // A recycled cell's imgSelect keeps the tag and listener from its time as the add
                // cell, so comparing with the current path count limits addPic to the trailing
                // cell.
                if(position ==mSelectPath.size()){
                    cartCallback.addPic();
                }
                break;
            case R.id.imgDel://删除
                if(position !=mSelectPath.size()){
                    cartCallback.delPic(position);
                }
                break;
        }
    }

    class ViewHolder {
        @Bind(R.id.imgSelect) ImageView imgSelect;
        @Bind(R.id.imgDel) ImageView imgDel;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
	}

    /**
     * 图片操作的回调
     *
     */
    public interface CartCallback {

        void delPic(int position); //删除图片

        void addPic();//添加图片
    }
	
}
