/*
 * Shows a dialog pinned to the bottom of the screen, built from the arguments the Builder
 * collected. It has one text button per "other" title, tagged with that title's index, and a red
 * cancel button tagged -1 below them. The Builder stores the titles and the outside-touch flag in
 * the fragment's arguments and passes the listener straight to the new instance. A click records
 * whether it was the cancel button, reports any other button by index, and then dismisses.
 * onDismiss then reports the recorded flag, so a click on another button reaches the listener
 * before onDismiss does.
 */
package com.valrerel.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerel.common.utils.PixUtils;

/**
 * A sheet of buttons at the bottom of the screen with a cancel button under them.
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {

    /**
     * Only Builder.show sets this, and it is not stored in the arguments. A fragment recreated by
     * the system therefore starts with no listener.
     */
    private ActionSheetListener listener;

    /**
     * Starts true, so a dismissal with no button click, such as back or a touch outside, is
     * reported as a cancel.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Indexes count from 0 in the order of the titles passed to setOtherButtonTitles.
        String[] titles = args.getStringArray("other");
        for (int i = 0; i < titles.length; i++) {
            layout.addView(createButton(titles[i], i));
        }
        layout.addView(createButton(args.getString("cancel"), -1));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Bundle.getBoolean gives false when the flag was never set, so by default a touch outside
        // does not close the sheet.
        dialog.setCanceledOnTouchOutside(args.getBoolean("outside"));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView createButton(String title, int index) {
        TextView button = new TextView(getActivity());
        button.setText(title);
        button.setTag(index);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        // Only the cancel button has a negative index, so it alone is drawn in red.
        button.setTextColor(index < 0 ? Color.RED : Color.BLACK);
        button.setBackgroundColor(Color.WHITE);
        int padding = PixUtils.dip2px(getActivity(), 14);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 gets no top margin; every later button, cancel included, gets a 1 px top margin
        // that leaves a thin line between rows. The margin is in raw pixels, not dp.
        params.topMargin = index == 0 ? 0 : 1;
        button.setLayoutParams(params);
        return button;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Recorded before dismiss so that onDismiss, which follows, reports which kind of button
        // closed the sheet.
        isCancel = index < 0;
        if (!isCancel && listener != null) {
            listener.onOtherButtonClick(this, index);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also runs when the sheet closes without a button click, and then reports the flag's
        // starting true.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {

        private final FragmentManager fragmentManager;

        private final Bundle args = new Bundle();

        private ActionSheetListener listener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            args.putString("cancel", title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            args.putStringArray("other", titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean("outside", cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            actionSheet.listener = listener;
            // Commits the fragment under the tag "actionSheet".
            actionSheet.show(fragmentManager, "actionSheet");
            return actionSheet;
        }
    }
}
