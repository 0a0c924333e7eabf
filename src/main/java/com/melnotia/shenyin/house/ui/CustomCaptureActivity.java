/*
 * A scanner screen built on the zxing library's CaptureActivity, using its own layout. onCreate
 * sets the capture helper for single, non-continuous scans, with vibration instead of a beep and
 * automatic flash. Every decoded result is shown as a toast before the base handling runs.
 */
package com.melnotia.shenyin.house.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.king.zxing.CaptureActivity;
import com.king.zxing.camera.FrontLightMode;
import com.melnotia.shenyin.house.R;

public class CustomCaptureActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCaptureHelper()
                .playBeep(false)
                .vibrate(true)
                .supportVerticalCode(true)//支持扫垂直条码
                .frontLightMode(FrontLightMode.AUTO)//设置闪光灯模式
                .tooDarkLux(45.0F)//设置光线过暗时，自动打开闪光灯临界值
                .brightEnoughLux(100.0F)//设置光线足够明亮时，自动关闭闪光灯临界值
                .continuousScan(false)//设置是否连扫
                .supportLuminanceInvert(true);//是否支持识别反色码(黑白反转的码)
    }

    @Override
    public boolean onResultCallback(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        return super.onResultCallback(result);
    }

    /**
     * Handles only the ivLeft view; clicks with any other id do nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ivLeft){
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_capture_activity;
    }
}
