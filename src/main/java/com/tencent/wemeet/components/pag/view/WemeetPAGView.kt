/*
 * Plays PAG animations by stacking each loaded composition as a layer in one shared container that
 * the view renders. playParams loads a file on the IO dispatcher through the per-view file and
 * image caches and modifies a copy, then hands it to playComposition or a CompositionListener.
 * playComposition prunes finished layers, rebases running ones, appends the new one, caps the
 * count and restarts the container from zero.
 */
package com.tencent.wemeet.components.pag.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.FileUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGLayer
import org.libpag.PAGView

/**
 * Generic PAG view with cached asset loading that plays compositions inside a shared container.
 */
open class WemeetPAGView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PAGView(context, attrs, defStyleAttr) {
    /**
     * Receives the composition built by [playParams] instead of it being played directly.
     */
    interface CompositionListener {
        fun onCompositionReady(composition: PAGComposition)
    }

    /**
     * Its children are cancelled in onDetachedFromWindow, so a load that finishes after detach
     * does not play; the scope itself stays usable if the view is attached again.
     */
    private val scope = MainImmediateScope()
    /**
     * Only ensureContainer sets this, and nothing resets it, so every later composition shares the
     * first one's width and height.
     */
    private var rootComposition: PAGComposition? = null
    private val fileCache = FileCache(20)
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, room for about 768 images of 32x32 pixels at four bytes
     * each.
     */
    private val imageCache = ImageCache(3 * 1024 * 1024L)

    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

   /**
    * Creates the shared container composition on first use, sized like [composition], and reuses it afterwards.
    */
    open fun ensureContainer(composition: PAGComposition): PAGComposition {
        val root = rootComposition
            ?: PAGComposition.Make(composition.width(), composition.height()).also {
                rootComposition = it
            }
        return root
    }

    /**
     * Removes a layer that has finished playing from [container].
     */
    open fun removeLayerFromContainer(container: PAGComposition, layer: PAGLayer) {
        container.removeLayer(layer)
    }

    /**
     * Drops finished layers, appends [composition] to the shared container and starts playback if it is not already running.
     */
    fun playComposition(composition: PAGComposition, startTime: Long = 0L, targetCount: Int = 100) {
        val container = ensureContainer(composition)

        val currentTime = container.currentTime()
        
        // 清理已结束的
        for (i in container.numChildren() - 1 downTo 0) {
            // The loop walks from the last child down, so removing a layer does not shift the
            // indices still to be visited.
            val layer = container.getLayerAt(i)
            if (layer != null) {
                // A layer has ended when start + duration <= container time; for example, start 0
                // with duration 2s ends once the container reaches 2s.
                if (layer.startTime() + layer.duration() <= currentTime) {
                    removeLayerFromContainer(container, layer)
                } else {
                    // The start becomes minus the elapsed span currentTime() − startTime(), so
                    // 1.5s elapsed gives −1.5s, and after setProgress(0.0) the layer continues
                    // from there instead of replaying.
                    layer.setStartTime(-(layer.currentTime() - layer.startTime()))
                }
            }
        }

        composition.setStartTime(startTime)
        container.addLayer(composition)
        
        // 清理过多的
        while (container.numChildren() > targetCount) {
            // New layers are appended, so index 0 is the oldest; removal repeats until at most
            // targetCount (default 100) remain.
            val removedLayer = container.removeLayerAt(0)
            val elementName = when(removedLayer) {
                is PAGFile -> removedLayer.path()
                else -> removedLayer::class.java.simpleName
            }
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "composition add too many layers, remove oldest ${elementName} remains ${container.numChildren()}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
        // The container is set on every call, and its progress then goes back to zero so the new
        // layer starts at startTime.
        setComposition(container)
        
        setProgress(0.0)
        if (!isPlaying) {
            play()
        }
    }

    /**
     * Loads the PAG file described by [params] off the main thread, applies its image, text and transform
     * modifiers, then plays it or hands it to [listener].
     */
    fun playParams(params: Variant.Map, listener: CompositionListener? = null) {
        val params = params.copy()
        scope.launch {
            // Loading, decoding and modification run on the IO dispatcher, and the result comes
            // back in the scope's context.
            val file = withContext(Dispatchers.IO) {
                // Modifiers act on copyOriginal() of the cached file, so the instance held by
                // FileCache stays unmodified for later calls.
                val pagFile = getPAGFile(params.getString("path"))?.copyOriginal()?.let {
                    // Image modifiers and applyPagModifiers exclude each other: subclasses are
                    // only consulted when there is no image_modifiers key.
                    if (params.has("image_modifiers")) {
                        params["image_modifiers"].asList().forEach { modifier ->
                            val imageMap = modifier.asMap()
                            it.replaceImage(imageMap.getInt("index"), getImage(imageMap.getString("path")))
                        }
                    } else {
                        applyPagModifiers(params, it)
                    }
                    if (params.has("text_modifiers")) {
                        params["text_modifiers"].asList().forEach { modifier ->
                            val modifierMap = modifier.asMap()
                            val index = modifierMap.getInt("index")
                            val text = modifierMap.getString("text")
                            val textDocument = it.getTextData(index)
                            if (textDocument != null) {
                                textDocument.text = text
                                it.replaceText(index, textDocument)
                            }
                        }
                    }
                    it
                }
                // The template's first layer must be a PAGComposition, since the cast throws
                // otherwise; its children are replaced by the file. If the template cannot load,
                // the plain file is used.
                if (pagFile != null && params.has("transform")) {
                    getPAGFile(params.getString("transform"))?.copyOriginal()?.let { template ->
                        val layer = template.getLayerAt(0) as PAGComposition
                        layer.removeAllLayers()
                        layer.addLayer(pagFile)
                        return@withContext template
                    }
                }
                pagFile
            }
            // A null here means no file could be loaded, and that is only logged.
            if (file != null) {
                if (listener != null) {
                    listener.onCompositionReady(file)
                } else {
                    playComposition(file)
                }
            } else {
                LoggerHolder.log(
                    3,
                    LogTag.DEFAULT.name,
                    "no pag file: $params",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
            
        }
    }

    /**
     * Called with the copied file when the params carry no image modifiers; subclasses may adjust it.
     */
    open fun applyPagModifiers(params: Variant.Map, pagFile: PAGFile) { }

    /**
     * Paths that FileUtils recognises as asset paths load from the app's assets, and all others
     * load from the file system.
     */
    open fun getPAGFile(path: String): PAGFile? {
        return fileCache.getOrLoadFile(path) {
            if (FileUtils.isAssetPath(path)) {
                PAGFile.Load(
                    AppContextHolder.context.assets,
                    FileUtils.toAssetPath(path)
                )
            } else {
                PAGFile.Load(path)
            }
        }
    }

    open fun getImage(path: String): PAGImage? {
        return imageCache.getOrLoadImage(path) {
            if (FileUtils.isAssetPath(path)) {
                PAGImage.FromAssets(AppContextHolder.context.assets, FileUtils.toAssetPath(path))
            } else {
                PAGImage.FromPath(path)
            }
        }
    }


}
