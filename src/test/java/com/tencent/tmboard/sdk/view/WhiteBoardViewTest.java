/*
 * Robolectric tests that put a WhiteBoardView in a live activity with native graphics and check it
 * from the outside. Touches are dispatched as MotionEvents, the board is drawn into an offscreen
 * bitmap and its pixels read back, and saves go through the shadow content resolver, whose output
 * streams must be registered per MediaStore row before saving. setUp must run before any board is
 * built, because it swaps the LoaderHolder loader for one that only records library names.
 * showBoard gives the board its 320x240 size. Save results reach a BitmapCallback and are waited
 * on through a latch.
 */
package com.tencent.tmboard.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.tmboard.sdk.util.JniUtil;
import com.tencent.tmboard.sdk.util.LibraryLoader;
import com.tencent.tmboard.sdk.util.LoaderHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteBoardViewTest {
    /**
     * Library names handed to the recording loader, in call order. JUnit builds a fresh test
     * instance for each test method, so each test sees only its own loads.
     */
    private final List<String> loaded = new ArrayList<>();
    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() {
        // Installed before any board exists, so the board's library request lands in this loader.
        // The last test expects exactly one request, for "tmboard".
        LoaderHolder.INSTANCE.setLoader(new LibraryLoader() {
            @Override
            public void loadLibrary(String libraryName) {
                loaded.add(libraryName);
            }
        });
        // setup() drives the activity through create, start and resume, so the container is
        // attached to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
    }

    private WhiteBoardView showBoard() {
        WhiteBoardView board = new WhiteBoardView(activity, Robolectric.buildAttributeSet().build());
        container.addView(board, new RelativeLayout.LayoutParams(320, 240));
        // measure(0, 0) passes unspecified specs, because both mode bits are zero. The child's
        // fixed 320x240 params still size the board, and layout places it at the container's
        // origin.
        container.measure(0, 0);
        container.layout(0, 0, 320, 240);
        return board;
    }

    /**
     * Holds one save result. The latch lets the test thread block until the callback runs,
     * possibly on another thread. success stays null until then.
     */
    private static class Result implements BitmapCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile Boolean success;

        @Override
        public void onSaveResult(boolean success) {
            // The flag is stored before countDown, so a thread released from await reads the new
            // value.
            this.success = success;
            done.countDown();
        }
    }

    @Test
    public void savesTheShownBoardAsJpegToTheGallery() throws Exception {
        WhiteBoardView board = showBoard();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"); // the first row the resolver inserts
        // The shadow resolver hands this stream to whoever opens that exact URI, so it must be
        // registered before the board writes.
        resolver.registerOutputStream(uri, jpeg);

        Result result = new Result();
        // The result may arrive later, so the test waits up to ten seconds on the latch rather
        // than checking at once.
        board.saveBoard("Pictures/Board", result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertTrue(result.success);
        // Insert 0 is the row the save created. Its display name must be fourteen digits plus
        // ".jpg", and its relative path must be the folder passed to saveBoard.
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("\\d{14}\\.jpg"));
        assertEquals("Pictures/Board", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] bytes = jpeg.toByteArray();
        // 0xFF 0xD8 is JPEG's start-of-image marker, so the bytes written to the row are a JPEG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }

    /**
     * Sends one single-pointer event at (x, y) with zero down and event times. The last obtain
     * argument is the meta state. recycle returns the event to the pool once it has been
     * dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void strokeDrawnWithAFingerShowsOnTheBoard() {
        WhiteBoardView board = showBoard();
        // Makes one horizontal stroke along y = 100, from x 20 through 160 to 300.
        touch(board, MotionEvent.ACTION_DOWN, 20, 100);
        touch(board, MotionEvent.ACTION_MOVE, 160, 100);
        touch(board, MotionEvent.ACTION_UP, 300, 100);

        Bitmap shown = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shown));
        // (200, 100) lies on the segment from the move at 160 to the up at 300, so it must be
        // black. (200, 150) is 50 px off the stroke and must keep alpha 0, so nothing is painted
        // there.
        assertEquals(Color.BLACK, shown.getPixel(200, 100));
        assertEquals(0, Color.alpha(shown.getPixel(200, 150)));
    }

    @Test
    public void aStrokeAfterAGestureTheParentTookStartsWhereTheFingerLands() {
        WhiteBoardView board = showBoard();
        touch(board, MotionEvent.ACTION_DOWN, 20, 100);
        touch(board, MotionEvent.ACTION_MOVE, 160, 100);
        // CANCEL ends the first gesture without an UP, as happens when a parent takes the touch.
        touch(board, MotionEvent.ACTION_CANCEL, 160, 100);
        // The next stroke must start at its own DOWN (20, 200). If it went on from the cancelled
        // stroke's last point (160, 100), the first segment would run to (160, 200), and (60, 200)
        // would stay empty.
        touch(board, MotionEvent.ACTION_DOWN, 20, 200);
        touch(board, MotionEvent.ACTION_MOVE, 160, 200);
        touch(board, MotionEvent.ACTION_UP, 300, 200);

        Bitmap shown = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shown));
        assertEquals(Color.BLACK, shown.getPixel(60, 200));
    }

    @Test
    public void savingAllBoardsWritesEachWrittenPageNumberedFromOne() throws Exception {
        WhiteBoardView board = showBoard();
        // This stroke at y = 100 goes on the page that was shown first.
        touch(board, MotionEvent.ACTION_DOWN, 20, 100);
        touch(board, MotionEvent.ACTION_UP, 300, 100);
        // After tabs 1 and 2 are inserted and tab 2 is selected, the stroke at y = 50 goes onto
        // the selected tab. The expected names (1) and (3) show that the middle page stays
        // unwritten and is skipped, and that numbering follows each page's position.
        JniUtil.INSTANCE.insertBoardTab(1);
        JniUtil.INSTANCE.insertBoardTab(2);
        JniUtil.INSTANCE.selectBoardTab(2);
        touch(board, MotionEvent.ACTION_DOWN, 20, 50);
        touch(board, MotionEvent.ACTION_UP, 300, 50);

        // Rows 1 and 2 are the two inserts the save should make, and each needs a stream
        // registered in advance.
        for (int id = 1; id <= 2; id++) {
            shadowOf(activity.getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), new ByteArrayOutputStream());
        }
        Result result = new Result();
        board.saveAllBoards("Pictures/Board", result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The callback can fire before the second insert is recorded. This polls up to about one
        // second (100 × 10 ms) until two inserts exist.
        for (int i = 0; i < 100 && resolver.getInsertStatements().size() < 2; i++) {
            Thread.sleep(10);
        }
        List<String> names = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            String name = insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
            // Keeps the name from "(" onward, for example "(3).jpg", so only the page number and
            // extension are compared.
            names.add(name.substring(name.indexOf('(')));
        }
        // Pages may be written in either order, so the names are sorted before comparing.
        Collections.sort(names);
        assertEquals(List.of("(1).jpg", "(3).jpg"), names);
    }

    @Test
    public void boardLoadsItsLibraryThroughTheHostLoader() {
        showBoard();
        // Exactly one load, of "tmboard", went through the test's loader instead of the system.
        assertEquals(List.of("tmboard"), loaded);
    }

    @Test
    public void nothingIsSavedBeforeTheBoardHasACanvas() throws Exception {
        // This board is never added to the container, so it is never measured or laid out.
        WhiteBoardView board = new WhiteBoardView(activity, Robolectric.buildAttributeSet().build());
        Result result = new Result();
        board.saveBoard("Pictures/Board", result);
        // With no callback within 200 ms and no insert, the save neither reported a result nor
        // created a gallery row.
        assertFalse(result.done.await(200, TimeUnit.MILLISECONDS));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }
}
