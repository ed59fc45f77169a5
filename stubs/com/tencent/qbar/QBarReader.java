// Stand-in for the QBar code library's reading side (outside code): codes read by ZXing's core.
package com.tencent.qbar;

import android.graphics.Point;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class QBarReader {
    /** Format id of QR codes, as QBar.toQR takes it; the one format read here. */
    public static final int QR_CODE = 12;

    private QBarReader() {
    }

    /**
     * The codes found in a width x height luminance plane (a byte a pixel, row by row) among the
     * formats in readers (null: QR codes); empty when there are none.
     */
    public static List<QBarResult> readGray(byte[] gray, int width, int height, int[] readers) {
        if (readers != null && !contains(readers, QR_CODE)) {
            return Collections.emptyList();
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(gray, width, height, 0, 0, width, height, false)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] found;
        try {
            found = new QRCodeMultiReader().decodeMultiple(image, hints);
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
        List<QBarResult> results = new ArrayList<>();
        for (Result result : found) {
            List<Point> points = new ArrayList<>();
            for (ResultPoint point : result.getResultPoints()) {
                points.add(new Point((int) point.getX(), (int) point.getY()));
            }
            results.add(new QBarResult(result.getText(), points));
        }
        return results;
    }

    private static boolean contains(int[] readers, int format) {
        for (int reader : readers) {
            if (reader == format) {
                return true;
            }
        }
        return false;
    }
}
