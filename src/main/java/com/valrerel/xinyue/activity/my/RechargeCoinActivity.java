/*
 * Lets the member buy coins by picking or typing an amount and paying through the Alipay SDK. The
 * picker sets the index i into money, the price shown is a tenth of the coin count, and the two
 * check boxes set type. btn_pay works out ammount and asks the server to prepay. onResponce stores
 * the returned id as currencyId and, for type 0, alipay builds and RSA-signs an order string and
 * runs PayTask on a worker thread. mHandler gets the result on the main thread and, on success,
 * adds the coins to the shared member and posts UpdateRecharge.
 */
package com.valrerel.xinyue.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.book.PaySuccessActivity;
import com.valrerel.xinyue.alipay.PayResult;
import com.valrerel.xinyue.alipay.SignUtils;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.common.Constants;
import com.valrerel.xinyue.event.UpdateRecharge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RechargeCoinActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface
{

    @Bind(R.id.txtSelectMoney)
    TextView txtSelectMoney;
    @Bind(R.id.txtMoney)
    TextView txtMoney;
    @Bind(R.id.pay_alipay)
    CheckBox pay_alipay;
    @Bind(R.id.pay_weixin)
    CheckBox pay_weixin;
    @Bind(R.id.title)
    TextView title;

    /**
     * 0 selects the alipay box and is the default, since an int field starts at 0; 1 selects the
     * other box, and only 0 leads to a payment.
     */
    int type;
    String[] money;
    /**
     * 3 means a custom amount; its coin count then lives only in txtSelectMoney and its price in
     * txtMoney.
     */
    int i = 0;
    int memberId;
    double currency;
    String currencyId;
    /**
     * The price sent to prePay and put into the order as total_fee, for example "5.0" for the
     * 50-coin tier.
     */
    String ammount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_two);
        ButterKnife.bind(this);
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        title.setText("心悦币");
        money = new String[]{"50", "100", "200", "其它心悦币"};
        // The starting coin count from the shared member; the payment handler adds the bought
        // coins to it and writes the sum back.
        currency = BaseApplication.getInstance().getMobiMemberResult().getCurrency();
        // With i at 0 this shows 50 * 0.1, which is 5.0, the price of the first tier.
        txtMoney.setText(String.valueOf(Double.valueOf(money[i]) * 0.1));
    }

    @OnClick(R.id.txtSelectMoney)
    void txtSelectMoney() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setItems(money, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                i = position;
                // The last entry is not a number, so it opens the input dialog instead of being
                // parsed.
                if (i == 3) {
                    showMydialog();
                } else {
                    txtSelectMoney.setText(money[position] + "\u052a");
                    // Integer.valueOf works here because the first three entries are whole
                    // numbers; picking "200" shows 20.0.
                    txtMoney.setText(String.valueOf(Integer.valueOf(money[position]) * 0.1));
                }
            }
        });
        dialog.create().show();
    }

    private void showMydialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view_edit = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        final EditText editText = (EditText) view_edit.findViewById(R.id.txtMoney);
        dialog.setTitle("其它心悦币")
                .setView(view_edit)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txtSelectMoney.setText(editText.getText().toString());
                        // The typed coin count is divided by 10 to get the price, so 35 shows 3.5;
                        // text that is not a number makes Double.valueOf throw
                        // NumberFormatException.
                        txtMoney.setText(String.valueOf(Double.valueOf(editText.getText().toString()) / 10));
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }


    /**
     * The two boxes act as a pair: each handler sets type, checks its own box and unchecks the
     * other.
     */
    @OnClick(R.id.pay_alipay)
    void pay_alipay() {
        type = 0;
        pay_alipay.setChecked(true);
        pay_weixin.setChecked(false);
    }

    @OnClick(R.id.pay_weixin)
    void pay_weixin() {
        type = 1;
        pay_alipay.setChecked(false);
        pay_weixin.setChecked(true);
    }


    @OnClick(R.id.btn_pay)
    void btn_pay() {
        // For a custom amount the price is read back from txtMoney, which showMydialog already set
        // to a tenth of the typed count; the tiers work it out again from money, so tier 1 gives
        // "10.0".
        if (i == 3) {
            ammount = String.valueOf(Double.valueOf(txtMoney.getText().toString()));
        } else {
            ammount = String.valueOf(Double.valueOf(money[i]) / 10);
        }
        // The reply comes back through onResponce under the /mobi/currency/prePay path.
        ApiClient.getApiService().prePay(String.valueOf(memberId), String.valueOf(2), ammount, this, new TypeToken<ResultDO<String>>() {
        }.getType());
    }


    @Override
    public void onResponce(String requestUrl, Object response) {
        switch (requestUrl) {
            case "/mobi/currency/prePay":
                ResultDO resultDO = (ResultDO) response;
                if (resultDO.getCode() == 0) {
                    // A null result stops here without paying, because currencyId becomes the
                    // order's out_trade_no.
                    if (resultDO.getResult() == null) return;
                    currencyId = (String) resultDO.getResult();
                    if (type == 0) {
                        alipay();
                    } else {
                        ToastUtils.showToast(mContext, "微信支付暂不支持");
                    }
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
    }

    /**
     * These are the what codes for mHandler messages; in this class only SDK_PAY_FLAG is ever
     * sent.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The steps must run in this order: the signature covers orderInfo exactly, is then
     * URL-encoded, and is appended with the sign type to form payInfo. UTF-8 is a standard
     * charset, so the catch does not run in practice.
     */
    public void alipay() {
        String orderInfo = getOrderInfo("心悦健康咨询", "充值心悦币", ammount);
        String sign = sign(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        // PayTask.pay blocks until the payment flow ends, so it runs on a new thread and hands its
        // result string to mHandler for the UI work.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeCoinActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The handler is created while the activity is built on the main thread, so handleMessage runs
     * there and may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" takes the success branch; "8000" and every other
                    // status only show a toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

                        // the custom amount (index 3) is only held in txtSelectMoney
                        currency += Double.valueOf(i == 3 ? txtSelectMoney.getText().toString() : money[i]);
                        // For example, starting at 120 coins and paying for the 50 tier gives 170,
                        // which is stored on the shared member before UpdateRecharge makes
                        // RechargeActivity reload.
                        BaseApplication.getInstance().getMobiMemberResult().setCurrency(RechargeCoinActivity.this.currency);
                        EventBus.getDefault().post(new UpdateRecharge());
                        intent = new Intent(mContext, PaySuccessActivity.class);
                        // PaySuccessActivity receives the price paid, not the number of coins.
                        intent.putExtra("money", ammount);
                        startActivity(intent);
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "\u05a7\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "\u05a7\u6821\u9a8c\u5931\u8d25", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mContext, "\ufffd\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds quoted key="value" pairs joined by &, which is the exact text that sign covers.
     * currencyId from prePay must already be set, because it becomes out_trade_no, and price is
     * the ammount value.
     */
    public String getOrderInfo(String subject, String body, String price) {
        String orderInfo = "partner=" + "\"" + Constants.PARTNER + "\"";
        orderInfo += "&seller_id=" + "\"" + Constants.SELLER + "\"";
        orderInfo += "&out_trade_no=" + "\"" + currencyId + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + "http://shop.example/mobi/currency/notifyFinish" + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * SignUtils signs the content with the RSA private key from Constants; the result is encoded
     * and attached in alipay.
     */
    public String sign(String content) {
        return SignUtils.sign(content, Constants.RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
