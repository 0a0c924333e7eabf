/*
 * Changes a password in two network steps: the old password is first sent to the login endpoint
 * together with the phone from the launch extras, and only an "ok" answer leads to the update call
 * with the new password. The phone arrives in the extras built by getBundle and is read once in
 * onCreate. Input checks run before any request, and each failure ends in a short toast while the
 * screen stays open. A successful update opens HomeActivity and closes this screen.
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

import com.blankj.utilcode.util.ToastUtils;
import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.bean.LoginRequest;
import com.melnotia.shenyin.house.bean.Request;
import com.melnotia.shenyin.house.bean.UpdatePasswordRequest;
import com.melnotia.shenyin.house.network.HouseNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyPwdActivity extends BaseActivity {

    /**
     * Extras key shared by getBundle and onCreate.
     */
    public static final String PHONE = "phone";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edtOldPwd)
    EditText mEdtOldPwd;
    @BindView(R.id.edtNewPwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edtNewPwdAgain)
    EditText mEdtNewPwdAgain;

    /**
     * Stays empty unless onCreate finds extras; it is sent as the account in both requests.
     */
    private String phone = "";

    public static Bundle getBundle(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString(PHONE, phone);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        mTvTitle.setText(getString(R.string.modify_pwd));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the extras exist but hold no phone key, which replaces
            // the empty default.
            phone = bundle.getString(PHONE);
        }
    }

    @OnClick({R.id.llBack, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btnSubmit:
                //提交修改密码
                if (checkInput()) {
                    checkOldPwd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: old password, new password, repeat,
     * then equality. The comparison uses the untrimmed text while modifyPwd sends the trimmed
     * value, so " abc " typed twice passes and "abc" is saved.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(mEdtOldPwd.getText().toString())) {
            ToastUtils.showShort(R.string.tip_input_old_pwd);
            return false;
        }
        if (TextUtils.isEmpty(mEdtNewPwd.getText().toString())) {
            ToastUtils.showShort(R.string.tip_input_new_pwd);
            return false;
        }
        if (TextUtils.isEmpty(mEdtNewPwdAgain.getText().toString())) {
            ToastUtils.showShort(R.string.tip_input_new_pwd_again);
            return false;
        }
        if (!mEdtNewPwd.getText().toString().equals(mEdtNewPwdAgain.getText().toString())) {
            ToastUtils.showShort(R.string.tip_new_pwd_not_same);
            return false;
        }
        return true;
    }

    //用旧密码登录校验，通过后才修改密码
    private void checkOldPwd() {
        // The old password comes first and the phone second, the same order MainActivity uses for
        // its login call.
        Request<LoginRequest> request = new Request<>(new LoginRequest(mEdtOldPwd.getText().toString(), phone));
        HouseNetwork.Companion.getInstance().getApiService().login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Putting the constant first makes a null result count as a wrong old password
                    // rather than throwing.
                    if ("ok".equals(response.getResult())) {
                        modifyPwd();
                    } else {
                        ToastUtils.showShort(getString(R.string.tip_old_pwd_wrong));
                    }
                }, e -> {
                    // A failed check request shows the generic error, not the wrong-password tip.
                    ToastUtils.showShort(getString(R.string.set_error));
                });
    }

    private void modifyPwd() {
        // Only the new password is trimmed; the old one was sent to login exactly as typed.
        UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest(mEdtNewPwd.getText().toString().trim(), phone);
        Request<UpdatePasswordRequest> request = new Request<>(updatePasswordRequest);
        HouseNetwork.Companion.getInstance().getApiService().updatePassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = response.getResult();
                    // Any result except exactly "ok", empty or null included, leaves the screen
                    // open with the error toast.
                    if (TextUtils.isEmpty(result) || !result.equals("ok")) {
                        ToastUtils.showShort(getString(R.string.set_error));
                        return;
                    }
                    ToastUtils.showShort(getString(R.string.set_success));
                    //进入首页
                    startActivity(new Intent(this, HomeActivity.class));
                    // finish removes this screen, so going back from HomeActivity skips it.
                    finish();
                }, e -> {
                    ToastUtils.showShort(getString(R.string.set_error));
                });
    }

}
