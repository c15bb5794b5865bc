/*
 * Builds a QR code bitmap with ZXing. The BitMatrix from QRCodeWriter is copied pixel by pixel
 * into an ARGB_8888 bitmap. An optional logo is then scaled into the centre, and the result is
 * optionally saved as a PNG. Errors while encoding or writing are printed and reported as null.
 */
package com.kakao.common.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片。
 */
public final class QRCodeEncoder {
    /**
     * 中间 logo 的边长占二维码边长的比例。
     */
    private static final float LOGO_RATIO = 0.2F;

    private QRCodeEncoder() {
    }

    /**
     * 把 content 编成 width x height 的黑白二维码（UTF-8，最高纠错等级，边距 1 格），logo 不为 null 时缩放后盖在中间，
     * 再以 PNG 写到 filePath（为 null 时不写文件）。
     *
     * @return 生成的图片；编码或写文件失败时为 null
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo, String filePath) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 盖上 logo 会遮住一部分码点，用最高纠错等级保证仍能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module keeps a thin quiet zone around the code; QRCodeWriter still
        // scales the modules to fill width x height.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major with stride width, matching the setPixels call below; set modules
                    // become opaque black and all others opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // Example: for 500 x 500 the logo box is 100 x 100 at (200, 200); drawBitmap with
                // a null source rect stretches the whole logo into it.
                int logoWidth = (int) (width * LOGO_RATIO);
                int logoHeight = (int) (height * LOGO_RATIO);
                int left = (width - logoWidth) / 2;
                int top = (height - logoHeight) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
            }
            if (filePath != null) {
                FileOutputStream out = new FileOutputStream(filePath);
                try {
                    // The quality of 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    // finally closes the stream even if compress throws; an IOException from
                    // opening or closing gives null even though the bitmap was built.
                    out.close();
                }
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
