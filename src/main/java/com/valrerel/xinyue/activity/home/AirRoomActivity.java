/*
 * Consultation form: the member fills in personal details and symptoms, may attach up to five
 * pictures, and submits. Submission is a chain of API calls answered in onResponce by request
 * path. Pictures are uploaded first and their save URLs are sent with the form. The returned id
 * then either starts an order followed by PayActivity, when the flag extra is set, or opens
 * AirRoomTwoActivity. Form values are kept in fields because the upload response submits them
 * later. The picture grid and the image selector share mSelectPath through PictureAdapter's add
 * and delete callbacks.
 */
package com.valrerel.xinyue.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.book.PayActivity;
import com.valrerel.xinyue.adapter.PictureAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.model.Image;
import com.valrerel.xinyue.model.MobiMemberResult;
import com.valrerel.xinyue.model.OrderResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AirRoomActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface, PictureAdapter.CartCallback{

    /**
     * Request code that onActivityResult matches to the image selector's result.
     */
    private static final int REQUEST_IMAGE = 10;

    @Bind(R.id.txtName)
    EditText txtName;

    @Bind(R.id.txtAge)
    EditText txtAge;

    @Bind(R.id.txtMobile)
    EditText txtMobile;

    @Bind(R.id.txtProfession)
    EditText txtProfession;

    @Bind(R.id.txtMarriage)
    TextView txtMarriage;

    @Bind(R.id.txtSymptom)
    EditText txtSymptom;

    @Bind(R.id.txtQuestion)
    EditText txtQuestion;

    @Bind(R.id.title)
    TextView title;

    /**
     * These paths come from the image selector and are the ones uploaded on commit. The adapter
     * shows this same list, whose contents are replaced on each selector result.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();
    /**
     * Shows mSelectPath and calls back addPic and delPic on this activity.
     */
    private PictureAdapter adapter;

    @Bind(R.id.grid_view)
    NoScrollGridView gridView;

    /**
     * Taken from the current member in BaseApplication; it is sent with both the form and the
     * order.
     */
    private int memberId;


    String[] marrigeItem;

    /**
     * Snapshots of the form taken in commit. The upload response reuses them, so they hold the
     * values from the latest commit until the submit is sent.
     */
    String name,age,mobile,profession,marriage,symptom,question;
    /**
     * Save URLs from the last upload. The list is cleared before each refill so that a repeated
     * upload does not keep old URLs.
     */
    private List<String> imageList = new ArrayList<>();
    Gson gson = new Gson();

    /**
     * Booking extras read in initContol and passed on by makeOrder.
     */
    int type;
    int expertId;
    Double money;
    int count;
    String time;
    String address;
    /**
     * When true, a successful form submit goes straight to makeOrder; otherwise it opens
     * AirRoomTwoActivity.
     */
    boolean flag = false;
    /**
     * Id returned by the form submit, sent with the order.
     */
    String id;
    List<File> images = new ArrayList<>();
    /**
     * Stays "0" unless the last initContol branch reads it from the intent.
     */
    String isSix = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_room);
        ButterKnife.bind(this);
        title.setText("空中诊间");
        inView();
        // Requires a member already stored in BaseApplication, as the same call in inView does.
        memberId = BaseApplication.getInstance().getMobiMemberResult().getId();
        marrigeItem = getResources().getStringArray(R.array.marrige_item);
        adapter = new PictureAdapter(mContext, mSelectPath,this);
        gridView.setAdapter(adapter);
        flag = getIntent().getBooleanExtra("flag", false);
        initContol();
    }

    public void inView(){
        MobiMemberResult result = BaseApplication.getInstance().getMobiMemberResult();
        txtName.setText(result.getName());
        // Only name, age and mobile are prefilled; the other fields start empty.
        txtAge.setText(result.getAge());
        txtMobile.setText(result.getMobile());
    }

    @OnClick(R.id.txtMarriage)
    void  txtMarriage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(marrigeItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index into marrigeItem, and the chosen text is what
                // commit later reads as marriage.
                txtMarriage.setText(marrigeItem[which]);
            }
        });
        builder.create().show();
    }

    public void initContol(){
        // A missing type reads as -1 and falls into the last branch, like any type other than 0, 1
        // or 2.
        type = getIntent().getIntExtra("type",-1);
        expertId = getIntent().getIntExtra("expertId", 0);
        money = getIntent().getDoubleExtra("money",0.00);
        if(type == 0){
            // count stays 0 unless type is 0, and address stays null unless type is 2.
            count = getIntent().getIntExtra("count", 0);
        }else if(type == 1){
            time = getIntent().getStringExtra("time");
        }else if(type == 2){
            time = getIntent().getStringExtra("time");
            address = getIntent().getStringExtra("address");
        }else{
            time = getIntent().getStringExtra("time");
            // getStringExtra gives null when the extra is absent, and that null then replaces the
            // default "0".
            isSix = getIntent().getStringExtra("isSix");
        }
    }

    @OnClick(R.id.commit)
    void commit(){
        name = txtName.getText().toString();
        age = txtAge.getText().toString();
        mobile = txtMobile.getText().toString();
        profession= txtProfession.getText().toString();
        marriage = txtMarriage.getText().toString();
        symptom = txtSymptom.getText().toString();
        question = txtQuestion.getText().toString();
        // Checks run in order and stop at the first empty or invalid field with its toast;
        // question is the only optional field.
        if(TextUtils.isEmpty(name)){
            ToastUtils.showToast(mContext, "请输入姓名");
        }else if(TextUtils.isEmpty(age)){
            ToastUtils.showToast(mContext,"请输入年龄");
        }else if(TextUtils.isEmpty(mobile)){
            ToastUtils.showToast(mContext,"请输入手机号码");
        }else if(!StringUtils.isMobileNO(mobile)){
            ToastUtils.showToast(mContext,"请输入合法的手机号码");
        }else if(TextUtils.isEmpty(profession)){
            ToastUtils.showToast(mContext,"请输入职业");
        }else if(TextUtils.isEmpty(marriage)){
            ToastUtils.showToast(mContext, "请输入婚姻状况");
        }else if(TextUtils.isEmpty(symptom)){
            ToastUtils.showToast(mContext, "请输入症状");
        }else{
            // The dialog opened here is closed by dissMissDialog at the start of onResponce or in
            // onFailure.
            showLoadingDialog();
            // with pictures selected, upload them first; the form is submitted once the upload returns
            if(mSelectPath != null && mSelectPath.size() > 0){
                ApiClient.getApiService().upload(mSelectPath,this,new TypeToken<ResultDO<List<Image>>>() {}.getType());
            }else{
                // With no pictures, the images argument is an empty string.
                ApiClient.getApiService().airCommit(memberId, name, mobile, age, profession, marriage, symptom, question,"",this,new TypeToken<ResultDO<String>>(){}.getType());
            }
        }
    }
    public void makeOrder(){
        showLoadingDialog();
        // type+1 is sent as the order kind: type 0 goes out as 1, and a missing type (-1) as 0.
        ApiClient.getApiService().makeOrder(memberId,type+1, count, time, address, expertId, id, isSix, this,new TypeToken<ResultDO<OrderResult>>(){}.getType());
    }
    @Override
    public void onResponce(String key, Object result) {
        // Every response closes the loading dialog before it is dispatched by request path.
        dissMissDialog();
        switch (key){
            case "/mobi/airClinic/submit":

                ResultDO<String> airResult = (ResultDO<String>)result;
                if(airResult.getCode() == 0){
                    // A code 0 with a null result leaves the screen as it is, with no toast.
                    if(airResult.getResult() != null){
                        id = airResult.getResult();
                        if(flag){
                            makeOrder();
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("id",id);
                            bundle.putBoolean("tag",true);
                            openActivity(AirRoomTwoActivity.class,bundle);
                        }
                    }
                }else{
                    ToastUtils.showToast(mContext, airResult.getMessage());
                }
                break;
            case "/mobi/order/submitOrder":

                ResultDO<OrderResult> resultDO = (ResultDO<OrderResult>) result;
                if(resultDO.getCode() == 0){
                    //去付款
                    if(resultDO.getResult() != null){
                        OrderResult orderResult = resultDO.getResult();
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderResult.getOrderNo());
                        // The price is passed to PayActivity as text via String.valueOf.
                        bundle.putString("money", String.valueOf(orderResult.getPrice()));
                        openActivity(PayActivity.class, bundle);
                    }
                }else{
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
            case "/core/mobi/imageUpload/saveImages":
                ResultDO<List<Image>> imageResult = (ResultDO<List<Image>>) result;
                // A non-zero upload code does not submit the form and shows the server's message.
                if(imageResult.getCode() == 0){
                    imageList.clear();
                    // Each returned image contributes its save URL, in the order returned;
                    // StringUtils.listToString joins them into the images argument.
                    for(Image image : imageResult.getResult()){
                        imageList.add(image.getSaveUrl());
                    }
                    ApiClient.getApiService().airCommit(memberId, name, mobile, age, profession, marriage, symptom, question, StringUtils.listToString(imageList),this,new TypeToken<ResultDO<String>>(){}.getType());
                }else{
                    ToastUtils.showToast(mContext, imageResult.getMessage());
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onFailure() {
        ToastUtils.showToast(mContext,"网络请求超时");
        dissMissDialog();
    }

    @Override
    public void addPic() {
        intent = new Intent(mContext,MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 5);
        intent.putExtra("select_count_mode", 1);

        // Passing the current paths as default_list makes the selector start with them, within the
        // limit of 5.
        if(mSelectPath != null && mSelectPath.size() > 0){
           intent.putExtra("default_list",mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void delPic(int position) {
        // position must be a valid index into mSelectPath, as reported by the adapter.
        mSelectPath.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled selector leaves the current pictures untouched.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_IMAGE:
                    // This replaces the whole contents of mSelectPath, the adapter's list. It
                    // already includes earlier picks, since they were sent as default_list.
                    adapter.add(data.getStringArrayListExtra("select_result"));
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
