/*
 * Screen with two entries that both pass on the id and tag extras from the starting intent: find
 * opens ExpertActivity and recommend opens RecommendActivity, each through
 * BaseActivity.openActivity with a new Bundle.
 */
package com.valrerel.xinyue.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.book.ExpertActivity;
import com.valrerel.xinyue.activity.book.RecommendActivity;
import com.valrerel.xinyue.base.BaseActivity;

public class AirRoomTwoActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    private String id;

    boolean tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_room_two);
        ButterKnife.bind(this);
        title.setText("空中诊间");
        // id stays null if the intent lacks it, and tag falls back to false; find and recommend
        // pass both on unchanged under the same keys.
        id = getIntent().getStringExtra("id");
        tag = getIntent().getBooleanExtra("tag", false);
    }

    @OnClick(R.id.find_expert)
    void find() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("tag", tag);
        openActivity(ExpertActivity.class, bundle);
    }

    @OnClick(R.id.recommend)
    void recommend() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("tag", tag);
        openActivity(RecommendActivity.class, bundle);
    }

}
