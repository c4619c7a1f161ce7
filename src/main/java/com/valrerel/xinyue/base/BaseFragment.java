package com.valrerel.xinyue.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.common.event.EventBus;

/**
 * Base of the app's fragments. mContext is set on attach, so it is ready even for subclasses
 * that build their view without calling super.onCreateView.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    protected Intent intent;

    protected View rootView;

    /**
     * Set once the view is gone; responses arriving later must not touch the unbound views.
     */
    protected boolean isfinsh;

    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mContext);
            loadingDialog.setMessage("加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dissMissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        isfinsh = true;
        dissMissDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
