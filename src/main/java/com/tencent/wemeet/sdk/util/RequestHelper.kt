package com.tencent.wemeet.sdk.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

object RequestHelper {
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Fetches the check at url off the main thread and answers on the main thread: a JSON answer
     * whose "ret" is 0 (or absent) gives onSuccess(ticket, the whole answer, randstr); any other
     * ret, a failed request or an answer that is not JSON gives onError. onComplete runs last
     * either way.
     */
    fun request(
        context: Context,
        url: String?,
        onSuccess: (requestUrl: String, result: String, isHit: String?) -> Unit,
        onError: (code: Int, message: String) -> Unit,
        onComplete: (() -> Unit)? = null,
        diff_type: Int = 0,
    ) {
        if (url.isNullOrEmpty()) {
            onError(-1, "empty url")
            onComplete?.invoke()
            return
        }
        executor.execute {
            var opened: HttpURLConnection? = null
            val answer: () -> Unit = try {
                val connection = URL(url).openConnection().also { opened = it as? HttpURLConnection }
                val code = (connection as? HttpURLConnection)?.responseCode ?: HttpURLConnection.HTTP_OK
                if (code != HttpURLConnection.HTTP_OK) {
                    { onError(code, "http $code") }
                } else {
                    val body = connection.getInputStream().bufferedReader().use { it.readText() }
                    val json = JSONObject(body)
                    val ret = json.optInt("ret", 0)
                    if (ret == 0) {
                        { onSuccess(json.optString("ticket"), body, json.optString("randstr", null)) }
                    } else {
                        { onError(ret, json.optString("msg")) }
                    }
                }
            } catch (e: IOException) {
                { onError(-2, e.toString()) }
            } catch (e: JSONException) {
                { onError(-3, e.toString()) }
            } finally {
                opened?.disconnect()
            }
            mainHandler.post {
                answer()
                onComplete?.invoke()
            }
        }
    }
}
