/*
 * Lets a member pick a top-up amount, choose a payment method and pay. The amount comes from a
 * fixed list or a free-entry dialog, and btn_pay sends it to the server's recharge call.
 * onResponce receives the prePay reply, keeps its id in balanceId and, when type is 0, starts
 * alipay. alipay builds and signs an order string, runs PayTask on a worker thread and hands the
 * raw result to mHandler. On success mHandler adds the amount to the cached member balance, posts
 * UpdateRecharge and opens PaySuccessActivity. The fields i, type, ammount and balanceId carry
 * state between these steps, so they must run in that order.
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

public class RechargeTwoActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface{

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
    @Bind(R.id.txtMoneyLabel)
    TextView txtMoneyLabel;
    /**
     * Index of the last choice in money; 3 means the custom amount held in txtMoney, and any other
     * value picks money[i] directly. It starts at 0, which btn_pay reads as the first entry.
     */
    int i=0;
    /**
     * Member balance cached in onCreate; it is raised by the paid amount after a successful
     * payment and written back to the application-wide member record.
     */
    double balance;
    /**
     * Payment method: pay_alipay sets 0 and pay_weixin sets 1; onResponce starts a payment only
     * for 0.
     */
    int type;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    int memberId;
    /**
     * Id returned by the prePay call; getOrderInfo sends it as out_trade_no, so alipay must run
     * only after onResponce has stored it.
     */
    String balanceId;
    /**
     * Amount text fixed in btn_pay, then reused for the order total, the balance increase and the
     * success screen.
     */
    String ammount;
    String[] money;
    /**
     * Created on the main thread with the no-argument constructor, so results sent from the pay
     * thread are handled on that thread, where toasts and starting activities can run.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string that PayTask.pay returned in alipay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "充值成功",
                                Toast.LENGTH_SHORT).show();
                        // Double.valueOf parses the amount text; for example, balance 20.0 and
                        // ammount "50" give 70.0. Text that is not a number throws
                        // NumberFormatException here.
                        balance=balance+Double.valueOf(ammount);
                        BaseApplication.getInstance().getMobiMemberResult().setBalance(balance);
                        // Posting UpdateRecharge lets other screens subscribed to the bus refresh
                        // the balance they show.
                        EventBus.getDefault().post(new UpdateRecharge());
                        //跳转新页面显示
                        intent=new Intent(mContext, PaySuccessActivity.class);
                        intent.putExtra("money",ammount);
                        startActivity(intent);
                        // finish closes the recharge screen so that going back from the success
                        // page does not return here.
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mContext, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_two);
        ButterKnife.bind(this);
        memberId=BaseApplication.getInstance().getMobiMemberResult().getId();
        title.setText("充值");
        // Index 3 is the custom-amount entry, matching the which==3 and i==3 checks below.
        money=new String[]{"50","100","200","其他金额"};
        balance= BaseApplication.getInstance().getMobiMemberResult().getBalance();
        txtMoneyLabel.setText("请选择充值余额");
    }

    @OnClick(R.id.txtSelectMoney)
    void txtSelectMoney() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(money, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped list item; 3 opens the free-entry dialog, which
                // fills the labels only when the member confirms.
                if (which==3){
                    showMydialog();
                    // i becomes 3 as soon as the dialog opens, even if it is later cancelled, so
                    // btn_pay then reads whatever txtMoney holds.
                    i=which;
                }else {
                    // Shows, for example, "100元" in the selector while txtMoney keeps the bare
                    // number "100".
                    txtSelectMoney.setText(money[which] + "元");
                    txtMoney.setText(money[which]);
                    i=which;
                }
            }
        });
        builder.create().show();

    }
    private void showMydialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        // This EditText comes from the dialog's own inflated layout; it shares the id name
        // txtMoney with the activity's label but is a different view.
        final EditText editText= (EditText) view.findViewById(R.id.txtMoney);
        builder.setTitle("其它金额").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entered text is copied as typed into both labels; btn_pay later reads it
                // back from txtMoney.
                txtSelectMoney.setText(editText.getText().toString());
                txtMoney.setText(editText.getText().toString());
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @OnClick(R.id.pay_alipay)
    void pay_alipay(){
        // Each handler checks one box and clears the other, so the two checkboxes and type always
        // agree on a single method.
        type=0;
        pay_alipay.setChecked(true);
        pay_weixin.setChecked(false);
    }
    @OnClick(R.id.pay_weixin)
    void pay_weixin(){
        type=1;
        pay_alipay.setChecked(false);
        pay_weixin.setChecked(true);
    }
    @OnClick(R.id.btn_pay)
    void btn_pay() {
        // For the custom entry the amount comes from the txtMoney label; for the fixed ones it
        // comes straight from money, so i=1 gives "100".
        if (i==3) {
            ammount=txtMoney.getText().toString();
        } else {
            ammount=money[i];
        }
        // The reply arrives later in onResponce under the prePay key; the TypeToken tells the
        // client to parse it as ResultDO<String>.
        ApiClient.getApiService().recharge(String.valueOf(memberId), ammount, this,
                new TypeToken<ResultDO<String>>() {}.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        // Only the prePay key is handled; any other key falls through with no effect.
        switch (key) {
            case "/mobi/balance/prePay":
                ResultDO<String> resultDO = (ResultDO<String>) result;
                // Code 0 means success, and the result string becomes balanceId; a null result
                // stops here without a message, and a nonzero code shows the server's message.
                if (resultDO.getCode() == 0) {
                    if (resultDO.getResult()!=null){
                        balanceId=resultDO.getResult();
                        if (type==0){
                            alipay();
                        }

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
     * Must run after balanceId and ammount are set, since both go into the order string.
     */
    public void alipay () {
        // 订单
        final String orderInfo = getOrderInfo("示例健康服务", "余额充值", ammount);
        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeTwoActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The pay call returns only when the payment ends, which is why it runs on its own
                // thread; sendMessage then queues the result for mHandler.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Joins key="value" pairs with & in a fixed order; values go in without escaping, so subject,
     * body and price must not contain double quotes.
     */
    public String getOrderInfo(String subject, String body, String price) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + Constants.PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + Constants.SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + balanceId + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://admin.shop.example/mobi/order/notifyFinishOrderBalance" + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30 分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0 点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
        orderInfo += "&return_url=\"m.alipay.com\"";
        // This exact string is what sign() signs, so it must not change between signing and
        // building payInfo.
        return orderInfo;
    }
    /**
     * Signs with the RSA private key from Constants through SignUtils; the result fills the sign
     * parameter.
     */
    public String sign(String content) {
        return SignUtils.sign(content, Constants.RSA_PRIVATE);
    }
    /**
     * Appended after the signature; the algorithm named here must match the kind of key that
     * SignUtils uses.
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
