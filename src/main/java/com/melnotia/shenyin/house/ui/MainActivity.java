/*
 * Drives the login screen: it fills the account and password fields from the "ShenYinHouse"
 * preferences, asks for storage write permission and, once it is granted, checks for an app update
 * and offers to download it through a service. Clicks on login, register, forgot-password and the
 * eye icon all arrive in onViewClicked, which branches on the view id. A login first passes
 * checkInput, then makes an RxJava call on the io scheduler whose result is handled on the main
 * thread. On an "ok" result it stores the account, the remember flag, the password if the box is
 * ticked, and the response data, then starts HomeActivity; initView reads these keys on the next
 * launch.
 */
package com.melnotia.shenyin.house.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.bean.LoginRequest;
import com.melnotia.shenyin.house.bean.Request;
import com.melnotia.shenyin.house.network.HouseNetwork;
import com.melnotia.shenyin.house.util.DownloadService;
import com.melnotia.shenyin.house.util.UpdateManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.img_visiable)
    ImageView mImgVisiable;
    @BindView(R.id.cbRember)
    CheckBox mCbRember;
    @BindView(R.id.tvForgotPwd)
    TextView mTvForgotPwd;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    /**
     * Tracks whether the password is shown. It starts false to match the masked input, and each
     * eye-icon click flips it after switching the input type.
     */
    private boolean showPwd = false;
    private int mSelectIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The fields are filled before the permission prompt, so saved credentials appear even if
        // storage permission is denied.
        initView();

        // The update check runs only from the granted branch; a denial shows a long toast and
        // skips the check for this launch.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            //检查更新
                            checkUpdate();
                        } else {
                            Toast.makeText(MainActivity.this, "缺少文件读写权限", Toast.LENGTH_LONG).show();
                        }
                    }
                });


    }

    private void checkUpdate() {
        UpdateManager manager = new UpdateManager(MainActivity.this);
        // 检查软件更新
        manager.checkUpdate(true, new UpdateManager.CheckVersionCallBack() {
            @Override
            public void hasNewVersion(String version, String note, String apkName) {
                //弹出更新提示
                showNoticeDialog(version, note, apkName);
            }

            @Override
            public void isLastest() {
            }
        });

    }

    /**
     * 提示更新版本的弹窗
     */
    private void showNoticeDialog(String version, String note, final String apkName) {
        // The message has two lines; for example, version "1.2" with note "fixes" shows 版本名：1.2
        // and then 更新说明：fixes.
        StringBuilder sb = new StringBuilder();
        sb.append("版本名：" + version + "\n");
        sb.append("更新说明：" + note);

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("发现新版本");
        builder.setMessage(sb.toString());
        builder.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(apkName);
                    }
                });
        // A null listener means the later button only closes the dialog.
        builder.setNegativeButton("稍后再说", null);
        builder.create().show();
    }

    /**
     * 开启下载的服务进行下载
     */
    private void downloadApk(String apkName) {
        // Only the apk name is handed to DownloadService; everything else about the download is
        // decided there.
        Intent it = new Intent(MainActivity.this, DownloadService.class);
        it.putExtra("apkName", apkName);
        startService(it);
    }

    private void initView() {
        // 开启记住密码时，从SharedPreferences中读取账号密码并自动填入
        boolean hasCheck = SPUtils.getInstance("ShenYinHouse").getBoolean("remember_pwd", true);
        if (hasCheck) {
            String account = SPUtils.getInstance("ShenYinHouse").getString("account");
            String password = SPUtils.getInstance("ShenYinHouse").getString("password");
            if (!TextUtils.isEmpty(account)) {
                try {
                    // login saves the account URL-encoded, so it is decoded here; for example, a
                    // stored "a+b" becomes "a b". The selection is set after setText so the cursor
                    // sits at the end.
                    account = URLDecoder.decode(account, "utf-8");
                    mEtUsername.setText(account);
                    mEtUsername.setSelection(account.length());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(password)) {
                // The password is stored as typed and needs no decoding. It exists only if the box
                // was ticked at the last successful login.
                mEtPassword.setText(password);
            }
        }

        mTvVersion.setText("v" + AppUtils.getAppVersionName());
    }

    @OnClick({R.id.btn_login, R.id.img_visiable, R.id.tvForgotPwd, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the account field is checked, so an empty password still goes to login.
            case R.id.btn_login:
                //登录
                if (checkInput()) {
                    // The password is passed first and the user name second, matching login's
                    // parameter order.
                    login(mEtPassword.getText().toString(), mEtUsername.getText().toString());
                }
                break;
            case R.id.btn_register:
                //注册
                gotoPager(CheckUserPhoneActivity.class, CheckUserPhoneActivity.newBundle(CheckUserPhoneActivity.TYPE_REGISTER), false);
                break;
            case R.id.img_visiable:
                //密码可见不可见
                if (!showPwd) {
                    mImgVisiable.setImageResource(R.drawable.visiable_64);
                    // Changing the input type resets the cursor, so both branches move the
                    // selection back to the end of the text.
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPassword.setSelection(mEtPassword.getText().toString().length());
                } else {
                    mImgVisiable.setImageResource(R.drawable.password_hide);
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPassword.setSelection(mEtPassword.getText().toString().length());
                }
                showPwd = !showPwd;
                break;
            case R.id.tvForgotPwd:
                //忘记密码
                gotoPager(CheckUserPhoneActivity.class, CheckUserPhoneActivity.newBundle(CheckUserPhoneActivity.TYPE_FORGOT_PWD), false);
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.cbRember)
    public void onViewChecked() {
        // Saves the remember flag as soon as the box changes. login writes it again on success,
        // and initView reads it on the next start.
        if (mCbRember.isChecked()) {
            SPUtils.getInstance("ShenYinHouse").put("remember_pwd", true);
        } else {
            SPUtils.getInstance("ShenYinHouse").put("remember_pwd", false);
        }
    }

    private boolean checkInput() {
        if (TextUtils.isEmpty(mEtUsername.getText().toString())) {
            Toast.makeText(this, getString(R.string.tip_input_account), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //登录处理
    private void login(String et_password, String et_username) {
        Request<LoginRequest> request = new Request<>(new LoginRequest(et_password, et_username));
        // subscribeOn runs the request on the io scheduler, and observeOn brings the result back
        // to the main thread, where views and toasts may be touched.
        HouseNetwork.Companion.getInstance().getApiService().login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = response.getResult();
                    // Any result other than exactly "ok", including an empty or null one, counts
                    // as a failed login, and nothing is saved.
                    if (TextUtils.isEmpty(result) || !result.equals("ok")) {
                        ToastUtils.showShort(getString(R.string.login_err));
                        return;
                    }
                    // 只有勾选记住密码时才保存密码
                    if (mCbRember.isChecked()) {
                        SPUtils.getInstance("ShenYinHouse").put("remember_pwd", true);
                        SPUtils.getInstance("ShenYinHouse").put("password", et_password);
                    } else {
                        // Unticking removes any older saved password, so initView cannot refill it
                        // on the next launch; the account is still saved below in either case.
                        SPUtils.getInstance("ShenYinHouse").put("remember_pwd", false);
                        SPUtils.getInstance("ShenYinHouse").remove("password");
                    }
                    // 编码后保存，与 initView 的 URLDecoder.decode 对应
                    SPUtils.getInstance("ShenYinHouse").put("account", URLEncoder.encode(et_username, "utf-8"));
                    // The response data is stored as JSON under login_res. finish removes this
                    // screen, so going back from HomeActivity does not return to login.
                    SPUtils.getInstance("ShenYinHouse").put("login_res", new Gson().toJson(response.getData()));
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }, e -> {
                    // Network errors, and exceptions thrown inside the success handler, end up
                    // here with the same toast as a rejected login.
                    ToastUtils.showShort(getString(R.string.login_err));
                });
    }

}
