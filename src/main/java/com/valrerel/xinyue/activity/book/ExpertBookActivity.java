/*
 * Lets a member book one of an expert's services in four modes, chosen by the word, phone, face
 * and video buttons, which set type to 0, 1, 2 or 3. onCreate reads the expert detail from the
 * intent and starts in mode 0; each mode switch runs normal and then setect, which restyles the
 * buttons, shows or hides the input rows and recomputes money. Tapping the time row sends a slot
 * request, and onResponce stores the three slot lists before it opens the wheel picker, whose
 * confirmed choice lands in txtTime. btn_book checks the inputs the current mode needs. It then
 * either submits the order and opens payment, when tag is true, or hands the values to
 * AirRoomActivity.
 */
package com.valrerel.xinyue.activity.book;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.wheelpicker.widget.curved.WheelDateTimePicker;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.home.AirRoomActivity;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.MobiExpertDateResult;
import com.valrerel.xinyue.model.MobiExpertDetailResult;
import com.valrerel.xinyue.model.OrderResult;
import com.valrerel.xinyue.model.TimeSelectResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 与专家预约时间界面
 *
 */
public class ExpertBookActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    /**
     * Intent extra under the key expertDetail. It supplies the id, every fee and the address list,
     * and onCreate dereferences it at once, so the activity cannot start without it.
     */
    MobiExpertDetailResult expertDetailResult;
    /**
     * Intent extra id, used only as an argument of makeOrder.
     */
    private String id;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.viewDescribtion)
    LinearLayout viewDescribtion;
    @Bind(R.id.txtTypeDescribtion)
    TextView txtTypeDescribtion;
    @Bind(R.id.viewCount)
    LinearLayout viewCount;
    @Bind(R.id.txtCount)
    EditText txtCount;
    @Bind(R.id.viewTime)
    RelativeLayout viewTime;
    @Bind(R.id.txtTime)
    TextView txtTime;
    @Bind(R.id.viewAddress)
    RelativeLayout viewAddress;
    @Bind(R.id.txtAddress)
    TextView txtAddress;
    @Bind(R.id.viewVideoType)
    RelativeLayout viewVideoType;
    @Bind(R.id.charge)
    TextView charge;
    @Bind(R.id.rgSex)
    RadioGroup rgSex;
    /**
     * The order word, phone, face, video matches type 0 to 3, so buttons.get(type) is the button
     * of the current mode.
     */
    @Bind({R.id.word, R.id.phone, R.id.face, R.id.video})
    List<Button> buttons;
    int count;
    int expertId;
    /**
     * Fee last written to charge. setect, the count watcher and the rgSex listener each overwrite
     * it, and btn_book passes it unchanged to AirRoomActivity.
     */
    double money;
    String time;
    String address;
    int memberId;
    /**
     * Current mode: 0 text, 1 phone, 2 face-to-face, 3 video. It indexes both buttons and txt, and
     * it is sent to the server as type + 1.
     */
    private int type;
    /**
     * Either "0" or "1". With "1" the picker uses sixResults and the fee comes from
     * getSixVideoOrder; with "0" the picker uses otherResult and the fee comes from getVideoOrder.
     */
    String isSix = "0";
    /**
     * Loaded from type_string. setect reads indices 0 to 3, so the array needs at least four
     * entries.
     */
    String[] txt;
    /**
     * These three slot lists hold one entry per date and are filled only by the expertTime
     * response. They stay null until then, and showTimeDialog reads them.
     */
    List<MobiExpertDateResult> phoneResult;
    List<MobiExpertDateResult> sixResults;
    List<MobiExpertDateResult> otherResult;
    int messageCount = 1;//咨询条数默认数为1;
    /**
     * Intent extra that defaults to false when absent. When true, btn_book submits the order
     * itself instead of opening AirRoomActivity.
     */
    boolean tag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_book);
        ButterKnife.bind(this);
        // Requires a member already stored in the application; this id goes into every submitted
        // order.
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        expertDetailResult = (MobiExpertDetailResult) getIntent().getSerializableExtra("expertDetail");
        id = getIntent().getStringExtra("id");
        tag = getIntent().getBooleanExtra("tag",false);
        expertId = expertDetailResult.getId();
        txt = getResources().getStringArray(R.array.type_string);
        title.setText("预约专家");
        //默认点击图文咨询
        type = 0;
        // Runs before the listeners below are attached, so the first fee comes from setect alone.
        // messageCount is still 1 here, which gives the fee for one message.
        setect();
        //设置咨询条数监听
        txtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field falls back to one message rather than zero.
                if (TextUtils.isEmpty(s.toString())) {
                    messageCount = 1;
                } else {
                    messageCount = Integer.parseInt(s.toString());
                }
                // Example: typing 3 with a per-message fee of 5.0 gives money 15.0, shown as
                // 收费：￥15.0.
                money = messageCount * expertDetailResult.getCharacterOrder();
                charge.setText("收费：￥" + money);
            }
        });
        //设置视频格式选择监听
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A chosen slot came from the other format's list, so it is cleared and must be
                // picked again.
                txtTime.setText("");
                if (checkedId ==R.id.checkboxMale) {
                    isSix = "0";
                    money = expertDetailResult.getVideoOrder();//获取视频费用并显示
                }else {
                    isSix = "1";
                    money = expertDetailResult.getSixVideoOrder();//获取视频费用并显示
                }
                charge.setText("收费:"+money+"元");
            }
        });
    }

    @OnClick(R.id.txtAddress)
    void setTxtAddress() {
        // The items appear in list order, so the tapped index maps straight back into addrs.
        final List<String> addrs = expertDetailResult.getAddresses();
        //将获取到的地址转化为数组
        String[] toBeStored = addrs.toArray(new String[addrs.size()]);
        //设置地址显示列表
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(toBeStored, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position in toBeStored, and toBeStored keeps the same
                // order as addrs.
                txtAddress.setText(addrs.get(which));
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.txtTime)
    void setTitle() {
        // This only requests slots. The picker opens later from onResponce, and not at all when
        // the request fails or returns no result.
        getBookTime();
    }
    /**
     *弹出时间选择器对话框
     */
    private void showTimeDialog() {
        // Needs phoneResult, otherResult and sixResults filled by the time response. The initial
        // slots come from index 0; an empty list for the current mode shows no slots.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The view is inflated with no parent and handed to the builder before create, so the
        // picker is in place when the dialog shows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.time, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final WheelDateTimePicker dateTimePicker = (WheelDateTimePicker) view.findViewById(R.id.date_time_picker);
        dateTimePicker.setOnDateTimeDialogSelected(new WheelDateTimePicker.OnDateTimeDialogSelected() {
            @Override
            public void DateTimeSelected(String year, String month, String day, String time) {
                // Fires as the wheels move; when day is null the current slot list is left as it
                // is.
                if (day != null) {
                    //对数据进行处理
                    //预约方式
                    if (type == 1) {//电话
                        for (int i = 0; i < phoneResult.size(); i++) {
                            // A date is matched by substring against year-month-day, built from
                            // the wheel values. The server's date text must therefore contain
                            // exactly the digits the wheel hands over.
                            if (phoneResult.get(i).getDate().contains(year+"-"+month+"-"+day)) {
                                ArrayList<String> list = new ArrayList<String>();
                                for (int j = 0; j < phoneResult.get(i).getTimes().size(); j++) {

                                    // Slot type 0 is free and shown bare, type 1 gets the 已预约
                                    // suffix, and any other value gets the 非空闲 suffix.
                                    // DateTimeSure later refuses any entry that carries a suffix.
                                    if (phoneResult.get(i).getTimes().get(j).getType() == 0) {//空闲的时间
                                        list.add(phoneResult.get(i).getTimes().get(j).getTime());
                                    } else if (phoneResult.get(i).getTimes().get(j).getType() == 1) {   //已预约
                                        list.add(phoneResult.get(i).getTimes().get(j).getTime() + "(已预约)");
                                    } else { //不空闲
                                        list.add(phoneResult.get(i).getTimes().get(j).getTime() + "(非空闲)");
                                    }
                                }
                                // Each matching date replaces the list, so when several entries
                                // match, the last one is shown; the first slot is selected again
                                // each time.
                                dateTimePicker.setTimes(list);
                                dateTimePicker.setDefaultTime(0);
                            }
                        }
                    } else if (type == 2 || type == 3) {//面对面和视频
                        if (isSix.equals("1")) {
                            for (int i = 0; i < sixResults.size(); i++) {
                                if (sixResults.get(i).getDate().contains(year+"-"+month+"-"+day)) {
                                    ArrayList<String> list = new ArrayList<String>();
                                    for (int j = 0; j < sixResults.get(i).getTimes().size(); j++) {
                                        if (sixResults.get(i).getTimes().get(j).getType() == 0) {//空闲的时间
                                            // A free slot whose orderCount equals count is
                                            // labelled 人数已约完. Only the sixResults path compares
                                            // these two numbers.
                                            if (sixResults.get(i).getTimes().get(j).getCount() == sixResults.get(i).getTimes().get(j).getOrderCount()) {
                                                list.add(sixResults.get(i).getTimes().get(j).getTime() + "(人数已约完)");
                                            } else {
                                                list.add(sixResults.get(i).getTimes().get(j).getTime());
                                            }
                                        } else if (sixResults.get(i).getTimes().get(j).getType() == 1) {   //已预约
                                            list.add(sixResults.get(i).getTimes().get(j).getTime() + "(已预约)");
                                        } else { //不空闲
                                            list.add(sixResults.get(i).getTimes().get(j).getTime() + "(非空闲)");
                                        }
                                    }
                                    dateTimePicker.setTimes(list);
                                    dateTimePicker.setDefaultTime(0);
                                }
                            }

                        } else {
                            for (int i = 0; i < otherResult.size(); i++) {
                                if (otherResult.get(i).getDate().contains(year+"-"+month+"-"+day)) {
                                    ArrayList<String> list = new ArrayList<String>();
                                    for (int j = 0; j < otherResult.get(i).getTimes().size(); j++) {
                                        if (otherResult.get(i).getTimes().get(j).getType() == 0) {//空闲的时间
                                            list.add(otherResult.get(i).getTimes().get(j).getTime());
                                        } else if (otherResult.get(i).getTimes().get(j).getType() == 1) {   //已预约
                                            list.add(otherResult.get(i).getTimes().get(j).getTime() + "(已预约)");
                                        } else { //不空闲
                                            list.add(otherResult.get(i).getTimes().get(j).getTime() + "(非空闲)");
                                        }
                                    }
                                    dateTimePicker.setTimes(list);
                                    dateTimePicker.setDefaultTime(0);
                                }
                            }

                        }
                    }

                }
            }

            @Override
            public void DateTimeCancel() {
                // Closes the dialog without touching txtTime.
                dialog.cancel();
            }

            // Rejection works on the label text, so any suffix added to a time above must also be
            // checked here. After a rejection the dialog stays open for a new pick.
            @Override
            public void DateTimeSure(String year, String month, String day, String time) {
                //对非空闲时间处理
                if (time.contains("非空闲") || time.contains("已预约") || time.contains("人数已约完")) {
                    Toast.makeText(ExpertBookActivity.this, "该时间段 专家不可预约！请重新选择！", Toast.LENGTH_SHORT).show();
                } else {
                    // The text is written as year-month-day followed by the time. btn_book sends
                    // this text as the booking time.
                    txtTime.setText(year + "-" + month + "-" + day + " " + time);
                    dialog.cancel();
                }
            }

        });
        //设置选择起始时间和结束时间及默认选中时间   (开始时间  明天  结束时间  两周之后)
        Calendar c = Calendar.getInstance();
        // The selectable range runs from tomorrow to fourteen days ahead, counted from the device
        // clock.
        c.add(Calendar.DAY_OF_MONTH, 1);
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.DAY_OF_MONTH, 14);
        dateTimePicker.setInitDateTime(c, c1);
        dateTimePicker.setDefaultMonth(0);
        //根据预约方式显示 时间段
        List<String> list = new ArrayList<>();
        // Type 0 matches no branch, so the picker receives an empty slot list.
        if (type == 2 || type == 3) {//专家的工作时间根据视频格式变化
            if (isSix.equals("1")) {
                // The isEmpty check is part of the loop condition, so an empty list ends the loop
                // before get(0) runs.
                for (int i = 0; !sixResults.isEmpty() && i < sixResults.get(0).getTimes().size(); i++) {
                    if (sixResults.get(0).getTimes().get(i).getType() == 1) {
                        list.add(sixResults.get(0).getTimes().get(i).getTime() + "(已预约)");
                    } else if (sixResults.get(0).getTimes().get(i).getType() == 0) {
                        if (sixResults.get(0).getTimes().get(i).getCount() == sixResults.get(0).getTimes().get(i).getOrderCount()) {
                            list.add(sixResults.get(0).getTimes().get(i).getTime() + "(人数已约完)");
                        } else {
                            list.add(sixResults.get(0).getTimes().get(i).getTime());
                        }
                    } else {
                        list.add(sixResults.get(0).getTimes().get(i).getTime() + "(非空闲)");
                    }
                }
            } else {
                for (int i = 0; !otherResult.isEmpty() && i < otherResult.get(0).getTimes().size(); i++) {
                    if (otherResult.get(0).getTimes().get(i).getType() == 1) {
                        list.add(otherResult.get(0).getTimes().get(i).getTime() + "(已预约)");
                    } else if (otherResult.get(0).getTimes().get(i).getType() == 0) {
                        list.add(otherResult.get(0).getTimes().get(i).getTime());
                    } else {
                        list.add(otherResult.get(0).getTimes().get(i).getTime() + "(非空闲)");
                    }
                }
            }
        } else if (type == 1) {//电话专家的工作时间
            for (int i = 0; !phoneResult.isEmpty() && i < phoneResult.get(0).getTimes().size(); i++) {
                if (phoneResult.get(0).getTimes().get(i).getType() == 1) {
                    list.add(phoneResult.get(0).getTimes().get(i).getTime() + "(已预约)");
                } else if (phoneResult.get(0).getTimes().get(i).getType() == 0) {
                    list.add(phoneResult.get(0).getTimes().get(i).getTime());
                } else {
                    list.add(phoneResult.get(0).getTimes().get(i).getTime() + "(非空闲)");
                }
            }
        }
        // The list is applied even when empty, and slot 0 is selected.
        dateTimePicker.setTimes(list);
        dateTimePicker.setDefaultTime(0);
    }

    /**
     * 获取专家有效时间的网络方法
     */
    private void getBookTime() {
        //判断视频格式
        int radioButtonId = rgSex.getCheckedRadioButtonId();
        //根据ID获取RadioButton的实例
        RadioButton rb = (RadioButton) findViewById(radioButtonId);
        // The format is read from the label text, not the id, and counts only in video mode.
        // Renaming the "普通视频" label makes every video choice six-video. With no button checked
        // the id is -1 and rb is null.
        if (type != 3 || rb.getText().equals("普通视频")) {
            // isSix is settled before the request, because showTimeDialog picks between sixResults
            // and otherResult from it.
            isSix = "0";
        } else {
            isSix = "1";
        }
        showLoadingDialog();
        // The expert id travels as a string. The reply arrives at onResponce under
        // /mobi/expertTime/expertTime or at onFailure, and both close the loading dialog.
        ApiClient.getApiService().getExpertTime(expertDetailResult.getId()+"", this, new TypeToken<ResultDO<TimeSelectResult>>() {
        }.getType());
    }

    /**
     * 去选
     */
    public void normal() {
        // Clears time and address, because a value picked in one mode does not carry over to the
        // next. It then gives all four buttons the unselected look, and setect overrides that for
        // one button.
        txtTime.setText("");
        txtAddress.setText("");
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setBackgroundResource(R.drawable.shape_find_expert);
            buttons.get(i).setTextColor(getResources().getColor(R.color.title_color));
        }
    }

    public void setect() {
        // Relies on normal having reset the other buttons first; otherwise the previous mode's
        // button stays highlighted as well.
        buttons.get(type).setBackgroundResource(R.drawable.shape_commit);
        buttons.get(type).setTextColor(getResources().getColor(R.color.white));
        // Shows every row and hides the video row first. The branches below only hide rows, so
        // without this call, rows hidden by an earlier mode would stay hidden.
        nomalView();
        if (type == 0) {
            txtTypeDescribtion.setText(txt[0]);
            viewTime.setVisibility(View.GONE);
            viewAddress.setVisibility(View.GONE);
            // Uses the current messageCount, so switching back to text keeps the typed count in the
            // fee.
            money = expertDetailResult.getCharacterOrder() * messageCount;
        } else if (type == 1) {
            txtTypeDescribtion.setText(txt[1]);
            viewCount.setVisibility(View.GONE);
            viewAddress.setVisibility(View.GONE);
            // Phone and face-to-face fees are flat; only mode 0 scales with a count.
            money = expertDetailResult.getPhoneOrder();
        } else if (type == 2) {
            txtTypeDescribtion.setText(txt[2]);
            viewCount.setVisibility(View.GONE);
            money = expertDetailResult.getFaceOrder();
        } else {
            txtTypeDescribtion.setText(txt[3]);
            viewCount.setVisibility(View.GONE);
            viewAddress.setVisibility(View.GONE);
            viewVideoType.setVisibility(View.VISIBLE);
            // The fee of the checked format, as rgSex's listener sets it.
            money = rgSex.getCheckedRadioButtonId() == R.id.checkboxMale ? expertDetailResult.getVideoOrder() : expertDetailResult.getSixVideoOrder();
        }
        // Every mode ends here, so charge always matches money after a switch.
        charge.setText("收费:" + money + "元");
    }

    /**
     * Sets the baseline every mode starts from: description, count, time and address rows visible,
     * video format row hidden.
     */
    public void nomalView() {
        viewDescribtion.setVisibility(View.VISIBLE);
        viewCount.setVisibility(View.VISIBLE);
        viewTime.setVisibility(View.VISIBLE);
        viewAddress.setVisibility(View.VISIBLE);
        viewVideoType.setVisibility(View.GONE);
    }

    @OnClick(R.id.word)
    void word() {
        // The order matters: normal clears the old mode's inputs, then type changes, then setect
        // reads the new type.
        normal();
        type = 0;
        setect();
    }

    @OnClick(R.id.phone)
    void phone() {
        normal();
        type = 1;
        setect();
    }

    @OnClick(R.id.face)
    void face() {
        normal();
        type = 2;
        setect();
    }

    @OnClick(R.id.video)
    void vodeo() {
        normal();
        type = 3;
        setect();
    }

    @OnClick(R.id.btn_book)
    void btn_book() {
        // Each mode checks only the inputs it shows. A failed check shows a toast and returns
        // before any request or navigation.
        if (type == 0) {
            if (TextUtils.isEmpty(txtCount.getText().toString())) {
                ToastUtils.showToast(mContext, "请填写咨询条数");
                return;
            }
            // Example: typing 4 stores count 4, the same number the watcher used for money.
            count = Integer.parseInt(txtCount.getText().toString());
        } else if (type == 1) {
            time = txtTime.getText().toString();
            if (TextUtils.isEmpty(time)) {
                ToastUtils.showToast(mContext, "请选择时间");
                return;
            }
        } else if (type == 2) {
            time = txtTime.getText().toString();
            // Face-to-face needs both a time and an address, and the time is checked first.
            address = txtAddress.getText().toString();
            if (TextUtils.isEmpty(time)) {
                ToastUtils.showToast(mContext, "请选择时间");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showToast(mContext, "请选择地址");
                return;
            }
        } else {
            //判断视频格式
            int radioButtonId = rgSex.getCheckedRadioButtonId();
            //根据ID获取RadioButton的实例
            RadioButton rb = (RadioButton) findViewById(radioButtonId);
            // isSix is recomputed from the checked label at booking time, so it follows the format
            // shown even if the format changed after the slots were fetched.
            if (rb.getText().equals("普通视频")) {
                isSix = "0";
            } else {
                isSix = "1";
            }
            time = txtTime.getText().toString();
            if (TextUtils.isEmpty(time)) {
                ToastUtils.showToast(mContext, "请选择时间");
                return;
            }
        }
        //直接提交订单
        if (tag) {
            showLoadingDialog();
            // The mode goes to the server as type + 1, so face-to-face (type 2) is sent as 3. The
            // reply comes back under /mobi/order/submitOrder.
            ApiClient.getApiService().makeOrder(memberId, type + 1, count, time, address, expertId, id, isSix, this, new TypeToken<ResultDO<OrderResult>>() {
            }.getType());
        } else {
            // Only the fields the current mode uses are added below. Here type stays 0 to 3,
            // unlike in the order request.
            intent = new Intent(mContext, AirRoomActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("expertId", expertId);
            intent.putExtra("money", money);
            intent.putExtra("flag", true);
            if (type == 0) {
                intent.putExtra("count", count);
            } else if (type == 1) {
                intent.putExtra("time", time);
            } else if (type == 2) {
                intent.putExtra("time", time);
                intent.putExtra("address", address);
            } else if (type == 3) {
                intent.putExtra("time", time);
                intent.putExtra("isSix", isSix);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onResponce(String key, Object result) {
        dissMissDialog();
        switch (key) {
            case "/mobi/order/submitOrder":
                ResultDO<OrderResult> resultDO = (ResultDO<OrderResult>) result;
                // Code 0 means success. A success with no result does nothing, and any other code
                // shows the server's message.
                if (resultDO.getCode() == 0) {
                    if (resultDO.getResult() != null) {
                        OrderResult orderResult = resultDO.getResult();
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderResult.getOrderNo());
                        // The amount handed to payment is the server's price, not the locally
                        // computed money.
                        bundle.putString("money", String.valueOf(orderResult.getPrice()));
                        openActivity(PayActivity.class,bundle);
                    }
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
                case "/mobi/expertTime/expertTime":
                    ResultDO<TimeSelectResult> timeResultDO = (ResultDO<TimeSelectResult>) result;
                    if (timeResultDO.getCode() == 0) {
                        if (timeResultDO.getResult() != null) {
                            // All three lists are stored before showTimeDialog, which reads them
                            // immediately.
                            phoneResult = timeResultDO.getResult().getPhoneResults();
                            otherResult = timeResultDO.getResult().getOtherResults();
                            sixResults = timeResultDO.getResult().getSixResults();
                            showTimeDialog();
                        }
                    } else {
                        ToastUtils.showToast(mContext, timeResultDO.getMessage());
                    }
                    break;
        }
    }

    @Override
    public void onFailure() {
        // Covers both requests and changes no state, so the user can simply tap again.
        dissMissDialog();
        ToastUtils.showToast(mContext, "网络异常");
    }
}
