/*
 * Inflates the scan tab's layout and wires its button to start ScanActivity with no extras.
 */
package com.valrerel.xinyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.home.ScanActivity;
import com.valrerel.xinyue.base.BaseFragment;

/**
 * Scan tab of MainActivity: one button that opens ScanActivity.
 */
public class ScanningFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scanning, container, false);
        rootView.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext comes from BaseFragment.onAttach, so it is set by the time this view
                // exists; the intent is stored in the inherited shared field.
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }
}
