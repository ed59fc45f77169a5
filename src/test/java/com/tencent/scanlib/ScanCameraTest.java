/*
 * Runs the scan view against Robolectric's camera and feeds it built preview frames carrying QR
 * codes, then checks what the view hands the host. startScanning registers a back camera turned 90
 * degrees, grants the camera permission, puts the view on screen and takes it through onCreate and
 * onResume, then drains the camera thread so preview is running. sensorFrame lays codes out in an
 * NV21 buffer as that turned sensor delivers them, and showFrame gives one frame to the view's
 * preview callback. Results reach ScanDecodeTest's Host and are waited for with its await.
 */
package com.tencent.scanlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qbar.QBar;
import com.tencent.scanlib.camera.CameraManager;
import com.tencent.scanlib.ui.ScanCodeDetectView;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScanCameraTest {
    private ScanCodeDetectView view;
    /**
     * Records the last result and type the view passes on.
     */
    private final ScanDecodeTest.Host host = new ScanDecodeTest.Host();

    @Before
    public void startScanning() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera 0 faces back with orientation 90, the turn sensorFrame applies.
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        view = new ScanCodeDetectView(activity);
        activity.setContentView(view);
        // Idling lets the view's layout work run before the host is set.
        shadowOf(Looper.getMainLooper()).idle();
        view.setMViewHost(host);
        view.onCreate();
        view.onResume();
        // open, start preview, take the first shot: one camera-thread step each
        for (int i = 0; i < 4; i++) {
            // Each pass posts a marker to the camera thread and waits for it, so everything queued
            // before it has run.
            CountDownLatch done = new CountDownLatch(1);
            CameraManager.getInstance().post(done::countDown);
            // The await's result is ignored: a step slower than 5 s lets setup continue anyway.
            done.await(5, TimeUnit.SECONDS);
        }
    }

    /**
     * An NV21 frame as the sensor, turned by 90 degrees, delivers it: the codes stand upright side
     * by side in its middle; upright (x, y) lies at sensor (y, height - 1 - x).
     */
    public static byte[] sensorFrame(Point size, Bitmap... codes) {
        int width = size.x;
        int height = size.y;
        // NV21 holds width*height luma bytes and then half as many chroma bytes; 640x480 gives
        // 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 0xFF makes the background white.
        Arrays.fill(frame, (byte) 0xFF);
        // Chroma 128 is neutral, so the frame carries no colour.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // Upright, the frame is height wide, so codes are centred across height: height 480 with
        // two 120-pixel codes gives left (480-240)/2 = 120. At least one code is needed.
        int left = (height - codes.length * codes[0].getWidth()) / 2;
        // Centred in the upright height, which is width; the first code's height is used, so codes
        // are expected to share one size.
        int top = (width - codes[0].getHeight()) / 2;
        for (Bitmap code : codes) {
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    int ux = left + x;
                    int uy = top + y;
                    // Upright (ux, uy) goes to sensor row height-1-ux, column uy: ux 120 with
                    // height 480 lands on row 359. Black becomes luma 0, other pixels 0xFF.
                    frame[(height - 1 - ux) * width + uy] = (byte) (code.getPixel(x, y) == Color.BLACK ? 0 : 0xFF);
                }
            }
            // The next code starts right after this one, with no gap.
            left += code.getWidth();
        }
        return frame;
    }

    public static Bitmap code(String text) {
        // A 120x120 code, so two of them take 240 of the frame's upright width.
        return QBar.toQR(text, 120, 120, 12, 1, "UTF-8", 2);
    }

    private void showFrame(Bitmap... codes) {
        // Built at the camera's reported preview size, so its length fits an NV21 frame of that
        // size.
        Point size = view.getMScanCamera().getPreviewSize();
        // Calls the preview callback directly, as the camera would on delivering a frame.
        view.onPreviewFrame(sensorFrame(size, codes), view.getMScanCamera());
    }

    @Test
    public void codeInACameraFrameOpensByItselfForTheHost() throws Exception {
        showFrame(code("wemeet://page/scan?id=42"));
        // one code: its icon opens by itself after 700 ms
        ScanDecodeTest.await(() -> host.result != null);

        assertEquals("wemeet://page/scan?id=42", host.result);
        // The camera path reports type 1; the picture-file path in ScanDecodeTest reports 2.
        assertEquals(1, host.type);
    }

    @Test
    public void ofSeveralCodesTheOneTappedGoesToTheHost() throws Exception {
        showFrame(code("wemeet://page/scan?id=1"), code("wemeet://page/scan?id=2"));
        View cancel = view.findViewById(R.id.cancel);
        // With two codes, cancel showing marks that the results are on screen.
        ScanDecodeTest.await(() -> cancel.getVisibility() == View.VISIBLE);
        // A further second of looper time, past the single code's 700 ms, still opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(host.result);

        ImageView second = null;
        // The code icons are siblings of cancel, each tagged with its result under
        // scan_result_tag.
        ViewGroup accessory = (android.view.ViewGroup) cancel.getParent();
        for (int i = 0; i < accessory.getChildCount(); i++) {
            Object tag = accessory.getChildAt(i).getTag(R.id.scan_result_tag);
            // The tag's text holds the decoded string, so id=2 picks the second code.
            if (tag != null && tag.toString().contains("id=2")) {
                second = (ImageView) accessory.getChildAt(i);
            }
        }
        // The click passes the result without delay: the assertions follow with no wait.
        second.performClick();

        assertEquals("wemeet://page/scan?id=2", host.result);
        assertEquals(1, host.type);
    }
}
