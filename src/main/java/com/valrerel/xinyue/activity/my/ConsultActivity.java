/*
 * Consultation screen for one order. onCreate takes the MobiOrderResults passed as the "order"
 * extra, keeps its id as text and its expert id, and requests the order's consultation record.
 * When the record arrives, updateView fills the expert card and price and locks the input if the
 * count is zero, and the record's details go into the list shown by the WordAdapter. commit sends
 * the typed text for the order; on success an UpdateOrder event is posted and the screen closes.
 */
package com.valrerel.xinyue.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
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

public class ConsultActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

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

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.listView)
    NoScrollListview listView;
    @Bind(R.id.btn_commit)
    Button btn_commit;
    private WordAdapter adapter;

    /**
     * Record details shown in the list; filled from the record reply and handed to the adapter
     * once in onCreate.
     */
    private List<MobiContextRecordDetailResult> dataSet = new ArrayList<>();

    /**
     * Pixel size dip2px returns for 60dp, used for both sides of the expert picture.
     */
    private int mItemSize;

    MobiOrderResults orderResults;

    private MobiExpertDetailResult mobiExpertDetailResult;

    /**
     * Order id as text, the form in which both wordRecord and wordConsult receive it.
     */
    String orderId;

    MobiContextRecordResult mobiContextRecordResult;


    int expertId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        ButterKnife.bind(this);

        title.setText("我的");

        adapter = new WordAdapter(mContext, dataSet);
        listView.setAdapter(adapter);

        mItemSize = PixUtils.dip2px(mContext, 60.0F);

        // The "order" extra must be present, because its id and expert id are read right away.
        orderResults = (MobiOrderResults) getIntent().getSerializableExtra("order");
        orderId = String.valueOf(orderResults.getId());
        expertId = orderResults.getExpertId();

        getInfo();
    }

    private void getInfo() {
        // No loading dialog is shown for this request; its reply is handled in onResponce.
        ApiClient.getApiService().wordRecord(orderId, this, new TypeToken<ResultDO<MobiContextRecordResult>>() {
        }.getType());
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        String content = txtContent.getText().toString();
        // Empty text gets a toast and nothing is sent. Text of only spaces still passes, because
        // TextUtils.isEmpty checks length alone.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "请填上咨询内容");
        } else {
            // The dialog stays up until onResponce or onFailure closes it.
            showLoadingDialog();
            ApiClient.getApiService().wordConsult(orderId, content, this, new TypeToken<ResultDO>() {
            }.getType());
        }
    }

    @Override
    public void onResponce(String key, Object result) {
        // Dismissed for every key before dispatch, so any reply closes a dialog opened by commit.
        dissMissDialog();
        switch (key) {
            case "/mobi/order/contextRecord":
                ResultDO<MobiContextRecordResult> resultDO = (ResultDO<MobiContextRecordResult>) result;
                if (resultDO.getCode() == 0) {
                    mobiContextRecordResult = resultDO.getResult();
                    // updateView runs before the details are added, so the header and the lock
                    // state are set even when details is null.
                    updateView();
                    if (mobiContextRecordResult.getDetails() != null)
                        dataSet.addAll(mobiContextRecordResult.getDetails());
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
                    // Announces the changed order to subscribers of UpdateOrder before the screen
                    // closes.
                    EventBus.getDefault().post(new UpdateOrder());
                    finish();
                } else {
                    // On an error code the screen stays open with the server message, and the
                    // typed text is kept for another try.
                    ToastUtils.showToast(mContext, submitResultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // Only the dialog is closed; no message is shown and the input stays as typed.
        dissMissDialog();
    }

    public void updateView() {
        Picasso.with(mContext)
                .load(mobiContextRecordResult.getExpertLogo())
                .placeholder(R.drawable.expert_default)
                .resize(mItemSize, mItemSize)
                .centerInside()
                .into(picture);
        txtName.setText(mobiContextRecordResult.getExpertName());
        txtDescription.setText(mobiContextRecordResult.getIntroduction());
        txtCollect.setText(String.valueOf(mobiContextRecordResult.getCollectCount()));
        txtLocation.setText(mobiContextRecordResult.getAddress());
        // The price is followed by the per-session unit, e.g. a price of 200 shows as "200元/次".
        txtPrice.setText(mobiContextRecordResult.getPrice() + "元/次");

        // No consultations left: lock the input
        if (mobiContextRecordResult.getCount() == 0) {
            // The count text replaces anything typed, and the field and button are both disabled;
            // a non-zero count leaves them as they are.
            txtContent.setText("还剩余0条");
            txtContent.setEnabled(false);
            btn_commit.setEnabled(false);
        }
    }
}
