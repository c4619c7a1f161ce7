/*
 * Shows a white, centred block holding a spinner and a grey message, whose state is picked by one
 * of the four constants. setErrorType stores the state and hides the whole view for HIDE_LAYOUT.
 * It shows the spinner only while loading and sets the message for the other three states. The
 * constructor starts in the loading state.
 */
package com.valrerel.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads, fails or is empty; hidden once there is data.
 */
public class EmptyLayout extends LinearLayout {

    /**
     * State values for setErrorType. Only these four change the display; any other value makes the
     * view visible with no spinner.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progressBar;

    private final TextView textView;

    private int errorState;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        errorState = type;
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        progressBar.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        // For HIDE_LAYOUT or an unknown value, the message keeps its previous text.
        if (type == NETWORK_ERROR) {
            textView.setText("网络错误，点击重新加载");
        } else if (type == NETWORK_LOADING) {
            textView.setText("加载中…");
        } else if (type == NODATA) {
            textView.setText("暂无数据");
        }
    }

    public int getErrorState() {
        return errorState;
    }

    /**
     * Lets a caller retry, for example on the error state, by clicking anywhere on the layout.
     */
    public void setOnLayoutClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
