package com.tencent.scanlib.decoder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.qbar.QBarReader;
import com.tencent.qbar.QBarResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes camera frames one after another on its own thread, for one scan session at a time.
 * Results and spent frames go to the session's listener on the main thread, which its views are
 * on.
 */
public class DecodeQueue {

    public interface ResultListener {
        void onResults(long session, List<DecodeResult> results);

        void onParam(long session, Bundle param);

        /** The frame is decoded; its buffer may be reused. */
        void onFrame(long session, long frameId, byte[] data);
    }

    /** Where a code lies, in the view's pixels once mapped. */
    public static class Position {
        private List<Point> points;

        Position(List<Point> points) {
            this.points = points;
        }

        public List<Point> getPoints() {
            return points;
        }

        public void setPoints(List<Point> points) {
            this.points = points;
        }

        @Override
        public String toString() {
            return String.valueOf(points);
        }
    }

    public static class DecodeResult {
        public final QBarResult qBarResult;
        private final Position position;

        DecodeResult(QBarResult qBarResult) {
            this.qBarResult = qBarResult;
            this.position = new Position(new ArrayList<>(qBarResult.points));
        }

        public Position getPosition() {
            return position;
        }

        @Override
        public String toString() {
            return "DecodeResult{data=" + qBarResult.data + ", position=" + position + "}";
        }
    }

    private Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int[] readers;
    private volatile long session;
    private volatile ResultListener listener;
    private long frameId;

    public DecodeQueue(Context context) {
    }

    public void init(Context context) {
        HandlerThread thread = new HandlerThread("ScanDecode");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Format ids to read (null: QR codes). */
    public void setReaders(int[] readers) {
        this.readers = readers;
    }

    public void startSession(long session, ResultListener listener) {
        this.listener = listener;
        this.session = session;
    }

    /** Only the live session is stopped; frames of it still queued are then dropped. */
    public void stopSession(long session) {
        if (this.session == session) {
            this.session = 0;
            this.listener = null;
        }
    }

    /**
     * data: an NV21 frame of previewSize; rotation: degrees it turns clockwise to stand upright;
     * cropRect: the part of the upright frame to read.
     */
    public void addFrame(byte[] data, Point previewSize, int rotation, Rect cropRect) {
        long frameSession = session;
        ResultListener frameListener = listener;
        if (handler == null || frameSession == 0 || frameListener == null) {
            return;
        }
        long id = ++frameId;
        Rect crop = new Rect(cropRect);
        handler.post(() -> decodeFrame(frameSession, frameListener, id, data, previewSize, rotation, crop));
    }

    private void decodeFrame(long frameSession, ResultListener frameListener, long id, byte[] data,
                             Point size, int rotation, Rect crop) {
        if (frameSession != session) {
            return;
        }
        boolean turned = rotation % 180 != 0;
        if (!crop.intersect(0, 0, turned ? size.y : size.x, turned ? size.x : size.y)) {
            mainHandler.post(() -> frameListener.onFrame(frameSession, id, data));
            return;
        }
        byte[] gray = uprightCrop(data, size.x, size.y, rotation, crop);
        List<DecodeResult> results = new ArrayList<>();
        for (QBarResult result : QBarReader.readGray(gray, crop.width(), crop.height(), readers)) {
            results.add(new DecodeResult(result));
        }
        mainHandler.post(() -> {
            if (!results.isEmpty()) {
                frameListener.onResults(frameSession, results);
            }
            frameListener.onFrame(frameSession, id, data);
        });
    }

    /**
     * The luminance of crop, a rect of the frame turned upright by rotation degrees clockwise.
     * Example: turned by 90, upright (x, y) is the frame's (y, height - 1 - x).
     */
    static byte[] uprightCrop(byte[] frame, int width, int height, int rotation, Rect crop) {
        byte[] gray = new byte[crop.width() * crop.height()];
        int i = 0;
        for (int y = crop.top; y < crop.bottom; y++) {
            for (int x = crop.left; x < crop.right; x++) {
                int sx;
                int sy;
                switch (rotation) {
                    case 90:
                        sx = y;
                        sy = height - 1 - x;
                        break;
                    case 180:
                        sx = width - 1 - x;
                        sy = height - 1 - y;
                        break;
                    case 270:
                        sx = width - 1 - y;
                        sy = x;
                        break;
                    default:
                        sx = x;
                        sy = y;
                }
                gray[i++] = frame[sy * width + sx];
            }
        }
        return gray;
    }

    public void release() {
        session = 0;
        listener = null;
        if (handler != null) {
            handler.getLooper().quitSafely();
            handler = null;
        }
    }
}
