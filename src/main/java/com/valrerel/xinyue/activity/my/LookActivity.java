/*
 * Shows the stored consultation record for an order passed in as the "order" extra. The screen is
 * read-only: the content box, the commit button and the question area are hidden. onCreate takes
 * the order id and expert id and requests the record. onResponce then sorts each reply by its
 * endpoint key. A record reply fills the expert header through updateView and appends the record
 * details to dataSet, which WordAdapter displays. A submit reply posts an UpdateOrder event and
 * closes the screen. dataSet is shared by reference with the adapter, so each change to it must be
 * followed by notifyDataSetChanged.
 */
package com.valrerel.xinyue.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.common.widgets.NoScrollListview;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.adapter.WordAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateOrder;
import com.valrerel.xinyue.model.MobiContextRecordDetailResult;
import com.valrerel.xinyue.model.MobiContextRecordResult;
import com.valrerel.xinyue.model.MobiExpertDetailResult;
import com.valrerel.xinyue.model.MobiOrderResults;

import java.util.ArrayList;
import java.util.List;

public class LookActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.picture)
    CircleImageView picture;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtDescription)
    TextView txtDescription;
    @Bind(R.id.txtCollect)
    TextView txtCollect;
    @Bind(R.id.txtLocation)
    TextView txtLocation;
    @Bind(R.id.txtPrice)
    TextView txtPrice;

    @Bind(R.id.txtContent)
    TextView txtContent;

    @Bind(R.id.viewQuestion)
    LinearLayout viewQuestion;

    @Bind(R.id.title)
    TextView title;


    @Bind(R.id.listView)
    NoScrollListview listView;

    /**
     * Set only when a record reply succeeds; updateView reads from it.
     */
    MobiContextRecordResult mobiContextRecordResult;

    private MobiExpertDetailResult mobiExpertDetailResult;

    @Bind(R.id.btn_commit)
    Button btn_commit;


    int expertId;
    String orderId;

    private WordAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private List<MobiContextRecordDetailResult> dataSet = new ArrayList<>();

    MobiOrderResults orderResults;

    /**
     * Avatar edge length in pixels, converted from 60 dp by PixUtils, used as both resize width
     * and height.
     */
    private int mItemSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        ButterKnife.bind(this);

        // Hiding these three views makes the consult layout act as a read-only record view.
        txtContent.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);
        viewQuestion.setVisibility(View.GONE);


        title.setText("我的");
        adapter = new WordAdapter(mContext, dataSet);
        listView.setAdapter(adapter);
        mItemSize = PixUtils.dip2px(mContext,60);

        // The "order" extra must be present. A null here makes the next line throw.
        orderResults = (MobiOrderResults) getIntent().getSerializableExtra("order");

        // The API methods take the order id as a String.
        orderId = String.valueOf(orderResults.getId());
        expertId = orderResults.getExpertId();


        getInfo();
    }

    private void getInfo() {

        // The TypeToken keeps the generic type so the reply can be parsed as
        // ResultDO<MobiContextRecordResult>. The result comes back through onResponce.
        ApiClient.getApiService().wordRecord(orderId, this, new TypeToken<ResultDO<MobiContextRecordResult>>() {
        }.getType());

    }

    @OnClick(R.id.btn_commit)
    public void commit() {

        String content = txtContent.getText().toString();

        // Empty content shows a toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "请填上咨询内容");
        } else {
            // The loading dialog is closed again in onResponce or onFailure.
            showLoadingDialog();
            ApiClient.getApiService().wordConsult(orderId, content, this, new TypeToken<ResultDO>() {
            }.getType());
        }

    }



    @Override
    public void onResponce(String key, Object result) {
        // The dialog is dismissed for every reply, whatever its key.
        dissMissDialog();
        switch (key) {
            case "/mobi/order/contextRecord":


                ResultDO<MobiContextRecordResult> resultDO = (ResultDO<MobiContextRecordResult>) result;

                // A code of 0 means success. Any other code shows the server's message and leaves
                // the view unchanged.
                if (resultDO.getCode() == 0) {

                    mobiContextRecordResult = resultDO.getResult();
                    updateView();

                    // Details can be absent; the adapter is refreshed either way. Entries are
                    // appended without clearing earlier ones.
                    if (mobiContextRecordResult.getDetails() != null) {
                        dataSet.addAll(mobiContextRecordResult.getDetails());
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;

            case "/mobi/order/submitRecord":
                dissMissDialog();
                ResultDO submitResultDO = (ResultDO) result;
                if (submitResultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "提交成功");
                    // Posting UpdateOrder lets other subscribers react to the submission before
                    // this screen finishes.
                    EventBus.getDefault().post(new UpdateOrder());
                    finish();
                } else {
                    ToastUtils.showToast(mContext, submitResultDO.getMessage());
                }


                break;
        }
    }

    /**
     * On failure only the dialog is closed; no message is shown.
     */
    @Override
    public void onFailure() {
        dissMissDialog();
    }

    public void updateView() {
        // The placeholder is shown until the logo loads. The image is scaled into a mItemSize
        // square, and centerInside keeps its aspect ratio.
        Picasso.with(mContext).load(mobiContextRecordResult.getExpertLogo()).placeholder
                (R.drawable.expert_default).resize(mItemSize,mItemSize).centerInside().into(picture);

        txtName.setText(mobiContextRecordResult.getExpertName());

        txtDescription.setText(mobiContextRecordResult.getIntroduction());

        // The count is turned into a String because setText(int) would treat the number as a
        // resource id.
        txtCollect.setText(String.valueOf(mobiContextRecordResult.getCollectCount()));

        txtLocation.setText(mobiContextRecordResult.getAddress());


        // A price of 200 shows as "200元/次".
        txtPrice.setText(mobiContextRecordResult.getPrice() + "元/次");
    }
}
