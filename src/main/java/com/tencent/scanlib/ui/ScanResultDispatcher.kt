/*
 * Takes decoder callbacks for one ScanCodeView and hands them to its UI thread with post. Results
 * for the current nonzero session stop the scan at once. Their points are then mapped into view
 * coordinates before onDecodeResult. Zoom parameters and frames count only if their session still
 * matches curSession when the posted block runs.
 */
package com.tencent.scanlib.ui

import android.graphics.Point
import android.os.Bundle
import com.tencent.scanlib.decoder.DecodeQueue

/**
 * Decode result dispatcher. Results are forwarded to the UI thread via [ScanCodeView.post].
 */
class ScanResultDispatcher internal constructor(private val view: ScanCodeView) : DecodeQueue.ResultListener {

    override fun onResults(session: Long, results: MutableList<DecodeQueue.DecodeResult>) {
        if (results.isEmpty()) {
            return
        }
        // Stopping runs on the calling thread, before the post. The results are still delivered
        // for a stale or zero session.
        if (view.curSession == session && session != 0L) {
            view.stopScan()
        }
        view.post {
            if (!results.isEmpty()) {
                for (result in results) {
                    val mapped = ArrayList<Point>(result.getPosition().getPoints().size)
                    for (point in result.getPosition().getPoints()) {
                        mapped.add(ScanCodeView.mapPoint(view, point))
                    }
                    // Points are replaced in place, so listeners read the mapped coordinates from
                    // the same result objects.
                    result.getPosition().setPoints(mapped)
                }
            }
            view.onDecodeResult(session, results)
        }
    }

    override fun onParam(session: Long, param: Bundle) {
        view.post {
            if (view.curSession != session || session == 0L) {
                return@post
            }
            if (param.containsKey("param_zoom_ratio")) {
                val ratio = param.getFloat("param_zoom_ratio", 0.0f)
                // The negated test also rejects NaN. Example: a ratio of 0.5 with getMaxZoom 60
                // gives setZoom(30).
                if (!(ratio > 0)) {
                    return@post
                }
                if (view.mScanCamera.isZoomSupported()) {
                    view.mScanCamera.setZoom((view.mScanCamera.getMaxZoom() * ratio).toInt())
                }
            }
        }
    }

    override fun onFrame(session: Long, frameId: Long, data: ByteArray) {
        view.post {
            if (view.curSession != session || session == 0L) {
                return@post
            }
            view.handleFrame(frameId, data)
        }
    }
}
