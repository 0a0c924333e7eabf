// Stand-in for the QR library com.king.zxing 1.x (CaptureHelper); not the real library.
// The camera is a device, so the frame is an image file a run names in the system property
// "capture.frame"; it is decoded with com.google.zxing core. Torch, beep and vibration settings are
// accepted and have no effect here (no camera, sound or vibrator in the stand-in).
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.FrontLightMode;

import java.util.EnumMap;
import java.util.Map;

public class CaptureHelper {
    // 系统属性：本次运行"相机"看到的图片路径
    public static final String FRAME_PROPERTY = "capture.frame";

    private final CaptureActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable decodeTask = this::decodeFrame;
    private boolean isSupportVerticalCode;
    private boolean isSupportLuminanceInvert;

    public CaptureHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        isSupportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        return this;
    }

    public CaptureHelper tooDarkLux(float tooDarkLux) {
        return this;
    }

    public CaptureHelper brightEnoughLux(float brightEnoughLux) {
        return this;
    }

    /**
     * The flag is ignored here, so a result always ends the scan unless onResultCallback returns
     * true. In the library, continuous scanning keeps the scanner running after a result and
     * passes each result to the callback.
     */
    public CaptureHelper continuousScan(boolean continuousScan) {
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        isSupportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    // 页面可见后"相机"送来一帧
    void onResume() {
        // Each onResume decodes the file frame once, and a frame without a readable code gives no
        // result and no retry until the next onResume. The library instead keeps decoding camera
        // preview frames until one yields a code.
        handler.post(decodeTask);
    }

    void onPause() {
        handler.removeCallbacks(decodeTask);
    }

    private void decodeFrame() {
        String path = System.getProperty(FRAME_PROPERTY);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result = decode(new RGBLuminanceSource(width, height, pixels));
        if (result == null && isSupportVerticalCode) {
            // 垂直的条码：把画面转 90 度再识别
            int[] rotated = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + (height - 1 - y)] = pixels[y * width + x];
                }
            }
            result = decode(new RGBLuminanceSource(height, width, rotated));
        }
        if (result != null) {
            onResult(result.getText());
        }
    }

    private Result decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            if (!isSupportLuminanceInvert) {
                return null;
            }
        }
        // 反色码(黑白反转)
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source.invert())));
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void onResult(String text) {
        if (activity.onResultCallback(text)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(CaptureActivity.KEY_RESULT, text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
