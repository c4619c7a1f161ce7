/*
 * Fills a personal-center header with the stored member's avatar, name and balance, and opens a
 * different activity for each tapped entry. onCreateView inflates and binds the views;
 * onActivityCreated then registers for EventBus posts, sets the avatar size and calls initHead.
 * Views and mItemSize must therefore be ready before any onEvent handler runs. Member data is
 * always read from BaseApplication's stored MobiMemberResult, never from an event's payload. Each
 * tap handler reuses the inherited intent field for its launch.
 */
package com.valrerel.xinyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.my.EmptyActivity;
import com.valrerel.xinyue.activity.my.MyFavorateActivity;
import com.valrerel.xinyue.activity.my.MyFollowUpActivity;
import com.valrerel.xinyue.activity.my.MyTestActivity;
import com.valrerel.xinyue.activity.my.PersonInfoActivity;
import com.valrerel.xinyue.activity.my.RechargeActivity;
import com.valrerel.xinyue.activity.my.SettingActivity;
import com.valrerel.xinyue.activity.my.UtteranceActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.base.BaseFragment;
import com.valrerel.xinyue.event.UpdateRecharge;
import com.valrerel.xinyue.model.MobiMemberResult;

/**
 * 描述： “个人中心”页面的fragment
 */
public class MyFragment extends BaseFragment {

    @Bind(R.id.txtLogo)   CircleImageView txtLogo;
    @Bind(R.id.txtName)   TextView txtName;
    @Bind(R.id.txtBalance)   TextView txtBalance;

    /**
     * Re-read from BaseApplication in initHead and on each MobiMemberResult event.
     */
    MobiMemberResult memberResult;
    /**
     * Read from the member in initHead and again on each UpdateRecharge event.
     */
    double balance;
    /**
     * Avatar edge in pixels, from 80dp via PixUtils; it stays 0 until onActivityCreated sets it.
     */
    private int mItemSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Inflated without a parent, so the layout is not attached to container here; the fragment
        // manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_person,null);
        // Binding before returning makes txtLogo, txtName and txtBalance non-null for the rest of
        // the lifecycle.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration routes MobiMemberResult and UpdateRecharge posts to the two onEvent
        // methods.
        EventBus.getDefault().register(this);
        mItemSize = PixUtils.dip2px(mContext,80);
        // initHead reads mItemSize, so it has to come after the line above.
        initHead();
    }

    /**
     * The event object itself is unused. Unlike initHead, an empty logo falls back to
     * default_picture here, and the name and balance text are left as they were.
     */
    public void onEvent(MobiMemberResult event) {
        memberResult = BaseApplication.getInstance().getMobiMemberResult();
        if(!TextUtils.isEmpty(memberResult.getLogo())) {
            // Picasso loads asynchronously, showing expert_default until the image arrives, then
            // scales it to fit inside an mItemSize square.
            Picasso.with(mContext).load(memberResult.getLogo()).placeholder(R.drawable.expert_default).resize(mItemSize, mItemSize).
                    centerInside().into(txtLogo);
        }else {
            txtLogo.setImageResource(R.drawable.default_picture);
        }

    }

    /**
     * An empty logo leaves txtLogo with whatever image the layout gave it; name and balance are
     * set either way.
     */
    public void initHead() {
        memberResult = BaseApplication.getInstance().getMobiMemberResult();
        if(!TextUtils.isEmpty(memberResult.getLogo())) {
            Picasso.with(mContext).load(memberResult.getLogo()).placeholder(R.drawable.expert_default).resize(mItemSize, mItemSize).
                    centerInside().into(txtLogo);
        }
        txtName.setText(memberResult.getName());
        balance = memberResult.getBalance();
        // The double is concatenated as-is: a balance of 12.5 shows "余额：12.5元", and 100 shows
        // "余额：100.0元".
        txtBalance.setText("余额："+balance+"元");


    }


    /**
     * The balance is read from BaseApplication rather than from the event.
     */
    public void onEvent(UpdateRecharge event) {
        // Only the balance text changes; avatar and name keep their current values.
        balance = BaseApplication.getInstance().getMobiMemberResult().getBalance();
        txtBalance.setText("余额："+balance+"元");
    }

    @OnClick(R.id.txtLogo)
    void txtLogo() {
        // Profile details open from a tap on the avatar.
        intent = new Intent(mContext,PersonInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.txtPayMoney)
    void txtPayMoney() {
        intent = new Intent(mContext,EmptyActivity.class);
        // These three handlers open EmptyActivity with a "page" extra of 0, 1 or 2 respectively.
        intent.putExtra("page",0);
        startActivity(intent);
    }

    @OnClick(R.id.txtConsult)
    void txtConsult() {
        intent = new Intent(mContext,EmptyActivity.class);
        intent.putExtra("page",1);
        startActivity(intent);
    }

    @OnClick(R.id.txtComment)
    void txtComment() {
        intent = new Intent(mContext,EmptyActivity.class);
        intent.putExtra("page",2);
        startActivity(intent);
    }

    @OnClick(R.id.viewBook)
    void viewBook() {
        // Unlike the three handlers above, this launch carries no "page" extra.
        intent = new Intent(mContext,EmptyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewBalace)
    void viewBalace() {
        intent = new Intent(mContext,RechargeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewEvaluation)
    void viewEvaluation() {
        intent = new Intent(mContext,MyTestActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewFavorate)
    void viewFavorate() {
        intent = new Intent(mContext,MyFavorateActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewFllow)
    void viewFllow() {
        intent = new Intent(mContext,MyFollowUpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewUtterance)
    void viewUtterance() {
        intent = new Intent(mContext,UtteranceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.imgSet)
    void imgSet() {
        intent = new Intent(mContext,SettingActivity.class);
        startActivity(intent);
    }


}
