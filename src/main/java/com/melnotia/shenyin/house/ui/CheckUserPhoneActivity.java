/*
 * Verifies a phone number before a user registers or resets a password. The check type comes from
 * the launching intent's extras and sets the title. The get-code button validates the number; for
 * registration it first asks the server about it. It then stores the code returned by SmsCodeUtil
 * together with the phone it went to, and starts a countdown on tvGetCode. Submit succeeds only
 * when the typed code matches the stored one and the phone field still equals that phone. It then
 * opens ForgotPwdActivity with the type, phone and code.
 */
package com.melnotia.shenyin.house.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melnotia.shenyin.house.R;
import com.melnotia.shenyin.house.bean.MsgResponse;
import com.melnotia.shenyin.house.bean.QueryPhoneRequest;
import com.melnotia.shenyin.house.bean.Request;
import com.melnotia.shenyin.house.network.HouseNetwork;
import com.melnotia.shenyin.house.util.CountDownTimerUtils;
import com.melnotia.shenyin.house.util.SmsCodeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CheckUserPhoneActivity extends BaseActivity {
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGOT_PWD = 2;
    public static final String EXTRA_CHECK_TYPE = "extra_check_type";
    public static final String EXTRA_CHECK_PHONE = "extra_check_phone";
    public static final String EXTRA_CHECK_CODE = "extra_check_code";

    /**
     * Builds the extras that onCreate reads. Only the type is set here; phone and code are passed
     * on later through ForgotPwdActivity.newBundle.
     */
    public static Bundle newBundle(int type){
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CHECK_TYPE, type);
        return bundle;
    }
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    private CountDownTimerUtils countDownTimerUtils;

    /**
     * Stays TYPE_REGISTER when the activity is started with no extras at all.
     */
    private int type = TYPE_REGISTER;
    /**
     * Holds the code from the last getSmsCode call, and codePhone holds the number it was sent to.
     * Both are null until the first request, so submitting before then shows the get-code-first
     * tip.
     */
    private String code;
    private String codePhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_user_phone);
        ButterKnife.bind(this);

        Bundle arg = getIntent().getExtras();
        if(arg != null){
            // A bundle without this key yields 0. That matches neither case below, so the title is
            // left unchanged. Because 0 is not TYPE_REGISTER, the get-code path then goes straight
            // to getSmsCode.
            type = arg.getInt(EXTRA_CHECK_TYPE);
            switch (type){
                case TYPE_FORGOT_PWD:
                    mTvTitle.setText(getString(R.string.forgot_password));
                    break;
                case TYPE_REGISTER:
                    mTvTitle.setText(getString(R.string.register_user));
                    break;
            }
        }
    }

    @OnClick({R.id.llBack, R.id.btnSubmit, R.id.tvGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btnSubmit:
                if (!checkInput()) {
                    return;
                }
                // 验证码只对发送它的手机号有效
                if (TextUtils.isEmpty(code) || !edtPhone.getText().toString().equals(codePhone)) {
                    ToastUtils.showShort(R.string.tip_get_check_code_first);
                    return;
                }
                // The typed code is trimmed but the stored one is not. For example, " 1234" typed
                // against a stored "1234" still matches.
                if (edtCode.getText().toString().trim().equals(code)) {
                    // The raw phone text and the stored code are passed on; there, type decides
                    // whether a user is added or a password updated.
                    gotoPager(ForgotPwdActivity.class, ForgotPwdActivity.newBundle(type, edtPhone.getText().toString(), code));
                } else {
                    ToastUtils.showShort(R.string.tip_wrong_code);
                }
                break;
            case R.id.tvGetCode:
                String phone = edtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.tip_hint_input_phone_num);
                    return;
                }
                // isMobileSimple only checks the format. Empty input was already caught above,
                // with its own tip.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort(R.string.tip_input_correct_phone_num);
                    return;
                }
                // Only registration asks the server first; forgot-password sends a code without a
                // server lookup.
                if (type == TYPE_REGISTER) {
                    checkPhoneRegister(phone);
                } else {
                    getSmsCode(phone);
                }
                break;
        }
    }

    /**
     * Only an exact "已存在" message in the response data stops the code from being sent, and that
     * case shows a toast. Any other message, null data, or a network error still calls getSmsCode.
     */
    private void checkPhoneRegister(String phone) {
        Request<QueryPhoneRequest> request = new Request<>(new QueryPhoneRequest(phone));
        HouseNetwork.Companion.getInstance().getApiService()
                .queryPhone(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    MsgResponse data = response.getData();
                    if(data != null && data.getMsg() != null && "已存在".equals(data.getMsg())){
                        ToastUtils.showShort("该手机号已被注册");
                    }else{
                        getSmsCode(phone);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getSmsCode(phone);
                    }
                });
    }

    /**
     * Overwrites code and codePhone on every call, so an earlier code no longer matches once a new
     * one is requested.
     */
    private void getSmsCode(String phone) {
        code = SmsCodeUtil.sendSms(type, phone);
        codePhone = phone;
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000);
        countDownTimerUtils.start();
    }

    /**
     * Checks only that the phone and code fields are non-empty. Which number the code belongs to
     * is checked afterwards against codePhone.
     */
    private boolean checkInput() {
        String phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.tip_hint_input_phone_num);
            return false;
        }
        if (TextUtils.isEmpty(edtCode.getText().toString())) {
            ToastUtils.showShort(R.string.tip_hint_input_verify_code);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only if a countdown was ever started. It is cancelled, then onFinish is called
        // directly so the timer's end-of-countdown step still runs.
        if(countDownTimerUtils != null){
            countDownTimerUtils.cancel();
            countDownTimerUtils.onFinish();
        }
    }
}
