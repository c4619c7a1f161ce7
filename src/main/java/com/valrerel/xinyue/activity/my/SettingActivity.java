/*
 * Settings screen that shows the installed version and offers rating, an update check and logout.
 * onCreate binds the views, then fills the title and the version label. Each click handler works
 * on its own. logout sends a server request, clears the local login flag, notifies subscribers,
 * then replaces this screen with the login screen.
 */
package com.valrerel.xinyue.activity.my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.event.EventBus;
import com.valrerel.common.volley.AuthFailureError;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.toolbox.StringRequest;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.common.LoginActivity;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.event.Logout;
import com.valrerel.xinyue.utils.SharePerferenceUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.a_f_edition)
    TextView a_f_edition;
    /**
     * Reads the versionName of this package, so "1.2" gives "当前版本1.2"; on any exception it logs
     * and returns an empty string, leaving the label blank.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return "当前版本"+version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        title.setText("设置");
        a_f_edition.setText(getVersion());
    }
    @OnClick(R.id.a_f_aboutus)
    void aboutUs(){

    }
    @OnClick(R.id.view_feedback)
    void feedBack(){

    }
    @OnClick(R.id.a_f_linkus)
    void score(){
        // Any installed store app can resolve the market: scheme; with none, startActivity throws
        // ActivityNotFoundException, which the catch below turns into a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK opens the store in its own task rather than on top of this settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick(R.id.check_update)
    void checkVersion(){
        // Auto-popup is turned off so the listener below decides what to show for each status.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // The listener is set globally on UmengUpdateAgent, so it must be registered before
        // update() starts the check.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // Starts the check; the result arrives later in onUpdateReturned.
        UmengUpdateAgent.update(mContext);
    }
    @OnClick(R.id.logout)
    void logout(){
        // Form fields sent with the request: the stored member id (0 if none), a fixed type "2"
        // and the stored CID (empty if none).
        final HashMap<String,String> maps=new HashMap<String,String>();
        maps.put("objId",String.valueOf(SharePerferenceUtils.getIns().getInt("ID",0)));
        maps.put("type","2");
        maps.put("cid",SharePerferenceUtils.getIns().getString("CID",""));
        // With null listeners the response and any error are ignored; getParams is overridden so
        // the map is sent as the POST body.
        StringRequest request = new StringRequest(Request.Method.POST ,"/mobi/test/logout",null,null) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
               return maps;
            }
        };
        // The request is only queued; the local logout below goes ahead without waiting for it.
        BaseApplication.getInstance().getRequestQueue().add(request);
        // 更新登陆状态
        SharePerferenceUtils.getIns().removeKey("IS_LOGIN");
        //通知监听退出
        EventBus.getDefault().post(new Logout());
        // NEW_TASK together with finish leaves the login screen showing after logout.
        intent=new Intent(mContext,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
