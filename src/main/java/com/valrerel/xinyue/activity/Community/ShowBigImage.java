/*
 * Reads the url list and the start page from the launching intent, then hands a ViewPager an inner
 * adapter that builds one ImageView per page on demand and drops it when the pager releases it.
 * The adapter reads the activity's urls field, so that field must be set before setAdapter is
 * called, as onCreate does.
 */
package com.valrerel.xinyue.activity.Community;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-size pictures of a post, one per page, starting at the "index" extra. "data" holds the
 * picture urls. A tap on a picture closes the screen.
 */
public class ShowBigImage extends BaseActivity {

    /**
     * Set once in onCreate from the intent, and both the page count and each page's url come from
     * it.
     */
    ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        urls = getIntent().getStringArrayListExtra("data");
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Called after setAdapter so the pager already knows how many pages exist. With no "index"
        // extra it opens on page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key that instantiateItem returns is the ImageView itself, so a view matches its
            // key only by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is made for each page. Views are not shared between pages, and
            // destroyItem removes each one again.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(mContext).load(urls.get(position)).placeholder(R.drawable.default_picture).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view must be added to the container here, because ViewPager lays out only the
            // children the adapter adds.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
