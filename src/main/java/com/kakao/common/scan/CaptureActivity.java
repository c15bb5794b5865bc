/*
 * Decodes a QR code from a still image and returns its text to the caller. onCreate sets up a
 * single ImageView. Each onResume reads the image path from the system property, loads the image,
 * shows it and runs ZXing on its pixels, then finishes with RESULT_OK when a code is found. A
 * missing property, an unreadable file or an image without a code leaves the page showing, and
 * every later onResume tries again.
 */
package com.kakao.common.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.kakao.topkber.R;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：识别取景画面里的二维码，把文字以 extra "QRCode" 放进结果（RESULT_OK）后关闭；由 startActivityForResult 启动。
 * 这里没有摄像头，取景画面是一张图片，路径来自系统属性 {@value #FRAME_PROPERTY}；识别不出（或没有图片）时页面保持打开，
 * 用户返回即为 RESULT_CANCELED。
 */
public class CaptureActivity extends Activity {
    /**
     * 取景画面图片文件的路径（Java 系统属性）。
     */
    public static final String FRAME_PROPERTY = "kber.scan.image";
    /**
     * 结果 Intent 中二维码文字的 key。
     */
    public static final String EXTRA_RESULT = "QRCode";

    /**
     * The only view; onResume puts each loaded frame into it.
     */
    private ImageView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_scan_code);
        previewView = new ImageView(this);
        previewView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setContentView(previewView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 相当于打开摄像头取到一帧
        Bitmap frame = readFrame();
        // decodeFile gives null for an unreadable or non-image file, so the page stays empty and
        // no result is set.
        if (frame == null) {
            return;
        }
        previewView.setImageBitmap(frame);
        String text = decode(frame);
        if (text != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT, text);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private Bitmap readFrame() {
        String path = System.getProperty(FRAME_PROPERTY);
        // A null property means no image, so decodeFile is never called with null.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * 识别图片中的二维码，识别不出时为 null。
     */
    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, row after row with stride width, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only QR codes are tried and byte content is read as UTF-8; TRY_HARDER spends more time
        // on the single still frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
