/*
 * A screen that crops an image whose file path arrives in the intent. It decodes the file on a
 * background dispatcher, waits for the crop view to be laid out, then sizes a square focus frame
 * from the view. Tapping complete saves a square crop into the source image's folder on the IO
 * dispatcher, and the crop view reports the end of the save through BitmapSaveCompleteListener.
 * Back and cancel end the screen with RESULT_CANCELED, while bad sizes end it with code 101.
 */
package com.tencent.wemeet.sdk.avatarpreview.imagecrop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropActivity constructor(private val contentLayoutId: Int = R.layout.tmsdk_activity_crop_image) : BaseActivity() {

    private var cropImageView: WMCropImageView? = null
    private var requestMethod: Int = 0
    /**
     * Stays 0 until showBitmap succeeds, and while it is 0 the complete button saves nothing.
     */
    private var focusSize = 0

    override fun getLayoutId(): Int
        = contentLayoutId

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        val imagePath = intent.getStringExtra(KEY_IMAGE_PATH)
        // isEmpty treats both a missing extra (null) and an empty string as invalid.
        if (TextUtils.isEmpty(imagePath)) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "error imagePath", null, "unknown_file", "unknown_method", 0)
            finish()
            return
        }
        internalInitView(imagePath)
    }

    private fun internalInitView(imagePath: String?) {
        // Only 1 and 2 record a statistic on complete, and any other value, including the default
        // 0, records none.
        this.requestMethod = intent.getIntExtra(KEY_REQUEST_METHOD, 0)
        this.cropImageView = findViewById(R.id.cropImage)
        MainCoroutineScope.launch(Dispatchers.Default) {
            // decodeFile returns null for an unreadable file, and then nothing is shown and
            // focusSize stays 0.
            val bitmap = BitmapFactory.decodeFile(imagePath)
            withContext(Dispatchers.Main) {
                // post defers until the view is measured, since before layout its width and height
                // can be 0, which showBitmap would treat as an error.
                cropImageView?.let { view ->
                    view.post {
                        if (bitmap != null) {
                            showBitmap(bitmap, view.width, view.height)
                        }
                    }
                }
            }
        }
        cropImageView?.setOnBitmapSaveCompleteListener(BitmapSaveCompleteListener(this))

        //返回按钮
        findViewById<View>(R.id.ivBack).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        //底部操作执行
        val bottomBar = findViewById<BottomActionBar>(R.id.layoutBottomActionBar)
        bottomBar.binding.completeText.setOnClickListener {
            when (requestMethod) {
                1 -> {
                    Statistics.stat("e#change_head#use_taking_pictures#click", emptyMap())
                }
                2 -> {
                    Statistics.stat("e#change_head#select_finish#click", emptyMap())
                }
            }
            if (imagePath == null) {
                return@setOnClickListener
            }
            // The crop is written next to the source image, and a path with no parent folder makes
            // the tap do nothing.
            val parentFile = File(imagePath).parentFile ?: return@setOnClickListener
            if (focusSize > 0) {
                val job = MainCoroutineScope.launch(Dispatchers.IO) {
                    cropImageView?.saveBitmapToFile(
                        parentFile,
                        focusSize,
                        focusSize,
                        true
                    )
                }
                ViewUtils.bindJobToView(job, it)
            }
        }
        bottomBar.binding.resetText.setOnClickListener { cropImageView?.reset() }
        bottomBar.binding.cancelText.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        //旋转按钮
        findViewById<View>(R.id.ivRotate).setOnClickListener { cropImageView?.rotate() }

        // The bottom bar is handed over so its reset control can follow whether a reset is
        // currently possible.
        cropImageView?.setResetAvailableChangedListener(ResetAvailableListener(bottomBar))
    }

    private fun showBitmap(bitmap: Bitmap, viewWidth: Int, viewHeight: Int) {
        // The decode can finish after the user has left, so the bitmap is dropped in that case.
        if (isFinishing || isDestroyed) {
            return
        }
        if (viewWidth == 0 || viewHeight == 0 || bitmap.width == 0 || bitmap.height == 0) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "error image or bmp size", null, "unknown_file", "unknown_method", 0)
            // 101 lets the caller tell an unusable image or view size apart from a user cancel.
            setResult(101)
            finish()
            return
        }
        // the focus frame takes the full view size, while the saved output is capped at 1080
        val minSize = Math.min(viewWidth, viewHeight)
        // For example, a 1080x1920 view gives a 1080 frame and 1080 output, while a 1440x2960 view
        // gives a 1440 frame but a 1080-pixel saved square.
        focusSize = Math.min(minSize, 1080)
        cropImageView?.setFocusWidth(minSize)
        cropImageView?.setFocusHeight(minSize)
        cropImageView?.setImageBitmap(bitmap)
    }

    override fun onDestroy() {
        // Clearing both listeners drops their references to this activity and its bottom bar once
        // the screen is destroyed.
        cropImageView?.setOnBitmapSaveCompleteListener(null)
        cropImageView?.setResetAvailableChangedListener(null)
        super.onDestroy()
    }

    override fun shouldSetStatusBarColor() :Boolean {
        return false
    }

    override fun shouldSetTransparentStatusBar() :Boolean {
        return true
    }

    override fun shouldInitWindow() :Boolean {
        return true
    }

    companion object {
        private const val KEY_IMAGE_PATH = "input_image_path"
        private const val KEY_REQUEST_METHOD = "request_method"
    }
}
