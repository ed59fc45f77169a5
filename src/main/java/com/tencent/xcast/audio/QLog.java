/*
 * Static logging helpers: d, w and e forward to Platform at debug, info and error level, with w
 * logged as info. LogTraceEntry and LogTraceExit prefix a message with the calling method's class,
 * name and line, read from the stack, and _logEnable switches them off. showToast shows a long
 * Toast from a new thread on each call. logFile writes raw text to a file on external storage,
 * which it opens once on first use.
 */
package com.tencent.xcast.audio;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.avlab.sdk.Platform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QLog
{
    private static final String TAG = "TRAEJava";
    private static boolean _logEnable = true;
    private static boolean enableShowToast = true;
    private static File _log_dump = null;
    private static FileOutputStream _log_out = null;

    public static final void d(String module, String message) {
        Platform.logDebug(module, message);
    }

    public static final void w(String module, String message) {
        Platform.logInfo(module, message);
    }

    public static final void e(String module, String message) {
        Platform.logError(module, message);
    }

    /**
     * The first call creates the file and replaces any earlier contents, since FileOutputStream is
     * opened without append. If that open fails, _log_dump is already set, so the open is not
     * retried and later messages are dropped. Text is written in the default charset with no
     * newline added.
     */
    private static final void logFile(String message)
    {
        if (_log_dump == null) {
            _log_dump = new File(Environment.getExternalStorageDirectory().getPath() + "/jnilog.txt");

            try {
                _log_out = new FileOutputStream(_log_dump);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (_log_out != null) {
            try{
                _log_out.write(message.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null context is ignored, and enableShowToast gates every toast.
     */
    public static final void showToast(Context ctx, String msg) {
        if(ctx == null) {
            return ;
        }

        if(enableShowToast == true) {
            MyToast mytoast = new MyToast(ctx, msg);
            mytoast.show();
        }
    }

    /**
     * Stack index 0 is this method and 1 is LogTraceEntry or LogTraceExit, so 2 is their caller; a
     * direct call would name a different frame. The output looks like Foo.bar: 42.
     */
    public static String getTraceInfo(){
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        int stacksLen = stacks.length;
        sb.append("")
          .append(stacks[2].getClassName())
          .append(".")
          .append(stacks[2].getMethodName())
          .append(": ")
          .append(stacks[2].getLineNumber());
        return sb.toString();
    }

    public static final void LogTraceEntry(String info)
    {
        if (!_logEnable) return;
        d(TAG, getTraceInfo() +" entry:" + info);
    }

    public static final void LogTraceExit()
    {
        if (!_logEnable) return;
        d(TAG, getTraceInfo() +" exit");
    }

    /**
     * Holds the context and text until show uses them on its own thread.
     */
    public static class MyToast {
        MyToast(Context ctx, String msg) {
            _ctx = ctx;
            _msg = msg;
        }
        Context _ctx;
        String  _msg;

        /**
         * Each toast gets its own thread with a Looper; the loop is quit once the toast has had
         * its time on screen, so the thread ends.
         */
        public void show() {
            new Thread() {
                @Override
                public void run() {
                    // Toast needs a Looper on the calling thread
                    Looper.prepare();
                    Toast.makeText(_ctx, _msg, Toast.LENGTH_LONG).show();
                    // A long toast shows for 3.5 s; quitting after 5 s still lets its hide run here.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Looper.myLooper().quitSafely();
                        }
                    }, 5000);
                    Looper.loop();
                }
            }.start();
        }
    }
}
