// Stand-in for the native side of com.tencent.tmboard.sdk.util.JniUtil (the whiteboard engine,
// libtmboard, is not in this tree): pages of pen strokes drawn into the board's bitmaps. The other
// natives keep Robolectric's defaults.
package com.tencent.tmboard.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Keeps one board in static fields shared by every instance: a list of pages, each a list of
 * strokes drawn with a single black pen, plus the current page index and the bitmap and view it
 * draws into. Each change to the current page redraws that page into the bitmap and asks the view
 * to redraw. Robolectric runs the Resetter between tests, and openBoard calls it as well.
 */
@Implements(className = "com.tencent.tmboard.sdk.util.JniUtil", isInAndroidSdk = false)
public class ShadowJniUtil {
    private static final List<List<Path>> pages = new ArrayList<>();
    /** The stroke each finger draws, by pointer id. */
    private static final Map<Integer, Path> active = new HashMap<>();
    private static int current;
    private static int background = Color.WHITE;
    private static Bitmap canvas;
    private static View view;
    private static final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        reset();
    }

    @Resetter
    public static void reset() {
        pages.clear();
        pages.add(new ArrayList<>());
        active.clear();
        current = 0;
        background = Color.WHITE;
        canvas = null;
        view = null;
        pen.setColor(Color.BLACK);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(4f);
    }

    private static void draw(Canvas target, int page) {
        for (Path stroke : pages.get(page)) {
            target.drawPath(stroke, pen);
        }
    }

    /** The view's canvas shows the current page over a clear layer. */
    private static void render() {
        if (canvas == null || canvas.isRecycled()) {
            return;
        }
        Canvas target = new Canvas(canvas);
        target.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        draw(target, current);
        if (view != null) {
            view.postInvalidate();
        }
    }

    @Implementation
    protected void openBoard(int type) {
        reset();
    }

    @Implementation
    protected void resetBoard() {
        pages.clear();
        pages.add(new ArrayList<>());
        active.clear();
        current = 0;
        render();
    }

    @Implementation
    protected void initWhiteBoardView(View whiteBoardView, int width, int height, Bitmap bitmap) {
        view = whiteBoardView;
        canvas = bitmap;
        render();
    }

    @Implementation
    protected void updateBitmap(int width, int height, Bitmap bitmap) {
        canvas = bitmap;
        render();
    }

    @Implementation
    protected void recycleCanvas() {
        canvas = null;
    }

    @Implementation
    protected void setBackgroundColor(int color) {
        background = color;
    }

    @Implementation
    protected void tapMultiFingersDown(float x, float y, int id) {
        Path stroke = new Path();
        stroke.moveTo(x, y);
        active.put(id, stroke);
        pages.get(current).add(stroke);
        render();
    }

    @Implementation
    protected void tapMultiFingersMoved(float[] x, float[] y, int[] id) {
        for (int i = 0; i < id.length; i++) {
            Path stroke = active.get(id[i]);
            if (stroke != null) {
                stroke.lineTo(x[i], y[i]);
            }
        }
        render();
    }

    @Implementation
    protected void tapMultiFingersUp(float x, float y, int id) {
        Path stroke = active.remove(id);
        if (stroke != null) {
            stroke.lineTo(x, y);
        }
        render();
    }

    @Implementation
    protected void insertBoardTab(int position) {
        pages.add(position, new ArrayList<>());
    }

    @Implementation
    protected void deleteBoardTab(int position) {
        pages.remove(position);
        if (pages.isEmpty()) {
            pages.add(new ArrayList<>());
        }
        current = Math.min(current, pages.size() - 1);
        render();
    }

    @Implementation
    protected void selectBoardTab(int position) {
        current = position;
        active.clear();
        render();
    }

    @Implementation
    protected int getCurrentBoardTab() {
        return current;
    }

    /** The pages with at least one stroke, in order. */
    @Implementation
    protected int[] getWrittenBoardTabArray() {
        return IntStream.range(0, pages.size()).filter(i -> !pages.get(i).isEmpty()).toArray();
    }

    /** Page position on the board's background, into bitmap. */
    @Implementation
    protected void getBitmapByPosition(Bitmap bitmap, int position) {
        Canvas target = new Canvas(bitmap);
        target.drawColor(background);
        draw(target, position);
    }
}
