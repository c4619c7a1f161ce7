/*
 * Shows one expert utterance passed in the intent. onCreate binds the views, works out the image
 * box size and reads the item. It must read the item before updateView fills in the title, time,
 * content and, if there is one, the image.
 */
package com.valrerel.xinyue.activity.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.model.MobiUtteranceResult;

public class UtteranceDetailActivty extends BaseActivity{

    int width,height;
    @Bind(R.id.title)
    TextView title;
    String utteranceId;
    MobiUtteranceResult mobiUtteranceResult;
    @Bind(R.id.txtTime)
    TextView txtTime;
    @Bind(R.id.txtContent)
    TextView txtContent;
    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utterance_detail);
        ButterKnife.bind(this);
        // A 180 by 120 dip box is turned into pixels for this screen. Picasso scales the image to
        // fit inside the box and keeps its aspect ratio.
        width = PixUtils.dip2px(mContext,180);
        height = PixUtils.dip2px(mContext,120);
        mobiUtteranceResult = (MobiUtteranceResult) getIntent().getSerializableExtra("utterance");
        updateView();
    }
    public void updateView(){
        title.setText(mobiUtteranceResult.getTitle());
        txtTime.setText(mobiUtteranceResult.getTime());
        txtContent.setText(mobiUtteranceResult.getContent());
        // With no image URL the view keeps what the layout gives it. Otherwise the placeholder
        // shows until the image has loaded.
        if(mobiUtteranceResult.getImage()!=null) {
            Picasso.with(mContext).load(mobiUtteranceResult.getImage()).placeholder(R.drawable.default_picture).resize(width, height).centerInside().into(imgLogo);
        }
    }
}
