package com.tencent.tmboard.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RelativeLayout;

import com.tencent.tmboard.sdk.util.LibraryLoader;
import com.tencent.tmboard.sdk.util.LoaderHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class WhiteBoardViewTest {
    private final List<String> loaded = new ArrayList<>();
    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() {
        LoaderHolder.INSTANCE.setLoader(new LibraryLoader() {
            @Override
            public void loadLibrary(String libraryName) {
                loaded.add(libraryName);
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
    }

    private WhiteBoardView showBoard() {
        WhiteBoardView board = new WhiteBoardView(activity, Robolectric.buildAttributeSet().build());
        container.addView(board, new RelativeLayout.LayoutParams(320, 240));
        container.measure(0, 0);
        container.layout(0, 0, 320, 240);
        return board;
    }

    private static class Result implements BitmapCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile Boolean success;

        @Override
        public void onSaveResult(boolean success) {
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
        resolver.registerOutputStream(uri, jpeg);

        Result result = new Result();
        board.saveBoard("Pictures/Board", result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertTrue(result.success);
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("\\d{14}\\.jpg"));
        assertEquals("Pictures/Board", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] bytes = jpeg.toByteArray();
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }

    @Test
    public void boardLoadsItsLibraryThroughTheHostLoader() {
        showBoard();
        assertEquals(List.of("tmboard"), loaded);
    }

    @Test
    public void nothingIsSavedBeforeTheBoardHasACanvas() throws Exception {
        WhiteBoardView board = new WhiteBoardView(activity, Robolectric.buildAttributeSet().build());
        Result result = new Result();
        board.saveBoard("Pictures/Board", result);
        assertFalse(result.done.await(200, TimeUnit.MILLISECONDS));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }
}
