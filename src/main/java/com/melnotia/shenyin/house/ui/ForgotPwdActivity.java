/*
 * The second step after CheckUserPhoneActivity. It reads the type, phone and code from the intent
 * extras and asks for a new password twice. On submit it either registers a new user or updates
 * the password for that phone. A successful registration goes straight into login, which saves the
 * returned data and opens HomeActivity. Each network call runs on the io scheduler and reports
 * back on the main thread. Failures and results other than "ok" are shown as toasts.
 */
package com.melnotia.shenyin.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.bean.AddUserRequest;
import com.melnotia.shenyin.house.bean.LoginRequest;
import com.melnotia.shenyin.house.bean.Request;
import com.melnotia.shenyin.house.bean.UpdatePasswordRequest;
import com.melnotia.shenyin.house.network.HouseNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ForgotPwdActivity extends BaseActivity {
    /**
     * Uses CheckUserPhoneActivity's keys, so both screens read the same extras.
     */
    public static Bundle newBundle(int type,String phone,String checkCode){
        Bundle bundle = new Bundle();
        bundle.putInt(CheckUserPhoneActivity.EXTRA_CHECK_TYPE, type);
        bundle.putString(CheckUserPhoneActivity.EXTRA_CHECK_PHONE, phone);
        bundle.putString(CheckUserPhoneActivity.EXTRA_CHECK_CODE, checkCode);
        return bundle;
    }
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edtPwd)
    EditText edtPwd;
    @BindView(R.id.edtPwdAgain)
    EditText edtPwdAgain;

    /**
     * Without extras this stays TYPE_REGISTER, and phone stays null. That null phone is then put
     * into the request objects as is.
     */
    private int type = CheckUserPhoneActivity.TYPE_REGISTER;
    private String checkCode;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        ButterKnife.bind(this);
        Bundle arg = getIntent().getExtras();
        if(arg != null){
            // A missing key gives 0, which matches neither case, so the title is not set.
            type = arg.getInt(CheckUserPhoneActivity.EXTRA_CHECK_TYPE);
            phone = arg.getString(CheckUserPhoneActivity.EXTRA_CHECK_PHONE);
            checkCode = arg.getString(CheckUserPhoneActivity.EXTRA_CHECK_CODE);
            switch (type){
                case CheckUserPhoneActivity.TYPE_FORGOT_PWD:
                    mTvTitle.setText(getString(R.string.forgot_password));
                    break;
                case CheckUserPhoneActivity.TYPE_REGISTER:
                    mTvTitle.setText(getString(R.string.register_user));
                    break;
            }

        }
    }



    @OnClick({R.id.llBack, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btnSubmit:
                if(!checkInput()){
                    return;
                }
                // Any type other than TYPE_REGISTER updates the password. That includes 2 and the
                // 0 from a missing key.
                if(type == CheckUserPhoneActivity.TYPE_REGISTER){
                    register();
                }else {
                    modifyPwd();
                }
                break;
        }
    }

    /**
     * Stops at the first failure and shows one toast: first field empty, then second field empty,
     * then a mismatch. The comparison uses the untrimmed text, so "abc" and "abc " differ,
     * although the value sent is trimmed.
     */
    private boolean checkInput(){
        String pwd = edtPwd.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showShort(R.string.tip_hint_input_pwd);
            return false;
        }
        pwd = edtPwdAgain.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showShort(R.string.tip_hint_input_pwd_again);
            return false;
        }
        if(!edtPwd.getText().toString().equals(edtPwdAgain.getText().toString())){
            ToastUtils.showShort(R.string.tip_new_pwd_not_same);
            return false;
        }
        return true;
    }

    /**
     * Sends the trimmed password and the phone from the extras. Only a result equal to "ok" counts
     * as success, and it then logs in with the same trimmed password. Any other result, or an
     * error, shows register_error.
     */
    private void register() {
        Request<AddUserRequest> request = new Request<>(new AddUserRequest(edtPwd.getText().toString().trim(), phone));
        HouseNetwork.Companion.getInstance().getApiService()
                .addUser(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = response.getResult();
                    if (!TextUtils.isEmpty(result) && result.equals("ok")) {
                        ToastUtils.showShort("注册成功，正在登录");
                        login(edtPwd.getText().toString().trim(), phone);
                    } else {
                        ToastUtils.showShort(getString(R.string.register_error));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtils.showShort(getString(R.string.register_error));
                    }
                });
    }

    /**
     * Follows the same request pattern as register. On "ok" it shows set_success and closes the
     * screen. Otherwise the screen stays open so the password can be submitted again.
     */
    private void modifyPwd() {
        Request<UpdatePasswordRequest> request = new Request<>(new UpdatePasswordRequest(edtPwd.getText().toString().trim(), phone));
        HouseNetwork.Companion.getInstance().getApiService()
                .updatePassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = response.getResult();
                    if (!TextUtils.isEmpty(result) && result.equals("ok")) {
                        ToastUtils.showShort(getString(R.string.set_success));
                        finish();
                    } else {
                        ToastUtils.showShort(getString(R.string.set_error));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtils.showShort(getString(R.string.set_error));
                    }
                });
    }

    /**
     * The phone parameter shadows the field. When register calls this, both hold the same value.
     */
    private void login(String password, String phone){
        Request<LoginRequest> request = new Request<>(new LoginRequest(password, phone));
        HouseNetwork.Companion.getInstance().getApiService()
                .login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = response.getResult();
                    if (!TextUtils.isEmpty(result) && result.equals("ok")) {
                        // The response data is stored as Gson JSON under login_res in the
                        // ShenYinHouse preferences, so anything that reads it must parse JSON.
                        SPUtils.getInstance("ShenYinHouse").put("login_res", new Gson().toJson(response.getData()));
                        // HomeActivity is started before finish, so this screen leaves the back
                        // stack once the user has moved on.
                        startActivity(new Intent(this, HomeActivity.class));
                        finish();
                    } else {
                        ToastUtils.showShort(getString(R.string.login_err));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtils.showShort(getString(R.string.login_err));
                    }
                });

    }
}
