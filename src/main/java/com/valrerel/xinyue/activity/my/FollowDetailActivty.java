/*
 * Shows one follow-up visit, passed in as the serializable "data" extra, with the expert's name
 * and the visit content. Tapping txtTest opens WebViewActivity on an evaluation page built from
 * the visit's first evaluation id and the current member id.
 */
package com.valrerel.xinyue.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.common.WebViewActivity;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.event.MobiFollowVisitResult;

public class FollowDetailActivty extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtContent)
    TextView txtContent;

    MobiFollowVisitResult mobiFollowVisitResult;

    int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_detail);
        ButterKnife.bind(this);

        title.setText("随访详情");

        // The "data" extra must be present. Without it this is null and the setText calls below
        // throw.
        mobiFollowVisitResult = (MobiFollowVisitResult) getIntent().getSerializableExtra("data");

        txtName.setText(mobiFollowVisitResult.getExpertName());

        txtContent.setText(mobiFollowVisitResult.getContent());

        // The member id is read once here and used later when building the evaluation URL.
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
    }

    @OnClick(R.id.txtTest)
    public void onClick() {

        // If there are no evaluation ids, the tap does nothing.
        if (mobiFollowVisitResult.getEvaluationIds() != null && !mobiFollowVisitResult.getEvaluationIds().isEmpty()) {

            // Only the first id is used, even when the visit has several.
            String id = mobiFollowVisitResult.getEvaluationIds().get(0);

            // For example, id "7" and memberId 12 give "...start?catId=7&memberId=12".
            String url = "http://admin.clinic.example/wx/evaluation/start?catId=" + id + "&memberId=" + memberId;

            // This reuses the intent field inherited from BaseActivity.
            intent = new Intent(mContext, WebViewActivity.class);

            intent.putExtra("url", url);
            intent.putExtra("title", "开始测评");

            startActivity(intent);
        }

    }
}
