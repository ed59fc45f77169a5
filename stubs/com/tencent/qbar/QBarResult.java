// Stand-in for the QBar code library's read result (outside code): one code found in an image.
package com.tencent.qbar;

import android.graphics.Point;

import java.util.List;

public class QBarResult {
    /** The code's text. */
    public final String data;
    /** Where the code lies in the image read: for QR codes the centres of its finder patterns. */
    public final List<Point> points;

    public QBarResult(String data, List<Point> points) {
        this.data = data;
        this.points = points;
    }

    @Override
    public String toString() {
        return "QBarResult{data=" + data + ", points=" + points + "}";
    }
}
