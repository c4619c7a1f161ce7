/*
 * Gives every screen a context, a loading dialog that is created once and reused, and helpers that
 * start another screen with optional extras. finish and onDestroy both raise isFinsh. onDestroy
 * also closes the dialog and drops any EventBus registration before handing over to the platform.
 */
package com.valrerel.xinyue.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrerel.common.event.EventBus;

/**
 * Base of every screen: shared context, intent, one loading dialog, and EventBus clean-up for
 * subclasses that registered themselves.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected Intent intent;

    /**
     * getClass() runs on the real subclass, so a screen named LoginActivity logs under
     * "LoginActivity".
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Set once the screen is finishing or destroyed, so late responses can be dropped.
     */
    protected boolean isFinsh;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        // Each call replaces the shared intent field, so it holds only the latest screen started.
        intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // Repeated calls reuse the one dialog and never stack a second one.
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
    public void finish() {
        isFinsh = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isFinsh = true;
        // Closed before super.onDestroy so the dialog's window is not left attached to a destroyed
        // activity.
        dissMissDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
