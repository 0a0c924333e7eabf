// Stand-in for the QR library com.king.zxing 1.x (CaptureActivity); not the real library.
// Shows getLayoutId() and lets its CaptureHelper decode the camera frame; the decoded text goes to
// onResultCallback.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {
    // 扫码结果在返回 Intent 中的键
    public static final String KEY_RESULT = "SCAN_RESULT";

    private CaptureHelper mCaptureHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mCaptureHelper = new CaptureHelper(this);
    }

    // 本替身不带默认布局，子类给出
    public abstract int getLayoutId();

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    /**
     * 返回 true 表示已自行处理结果；返回 false 时 CaptureHelper 带着结果关闭页面
     */
    public boolean onResultCallback(String result) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }
}
