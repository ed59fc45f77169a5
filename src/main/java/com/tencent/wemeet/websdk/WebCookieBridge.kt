/*
 * Acts as the cookie host for the web SDK: it picks a local or remote cookie backend by process,
 * and reads or writes cookies through the WebView holder's cookie manager. Writes turn each map in
 * a list into a cookie header string, switch on cookie acceptance, set each cookie and flush.
 * Reads split the stored cookie string into name/value maps.
 */
package com.tencent.wemeet.websdk

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.internal.CookieBackend
import com.tencent.wemeet.websdk.internal.CookieHost
import com.tencent.wemeet.websdk.internal.CookieManagerRemote
import com.tencent.wemeet.websdk.internal.TmCookieManagerLocal
import com.tencent.wemeet.websdk.wmwebview.WebViewHolder

internal object WebCookieBridge : CookieHost {

    // 1 outside the main process, 0 inside it
    override val processPattern: Int = if (!WebSDKRuntime.isMainProcess) 1 else 0

    // the main process uses the local cookie manager
    private val cookieBackend: CookieBackend = if (WebSDKRuntime.isMainProcess) {
        TmCookieManagerLocal(this)
    } else {
        CookieManagerRemote(this)
    }

    /**
     * Runs on first access to this object, after cookieBackend is built, so the chosen backend is
     * initialised exactly once.
     */
    init {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        cookieBackend.init()
    }

    /**
     * Keys are lowercased before lookup, so "Name" and "name" collide and the later one wins,
     * while entries keep insertion order. Example: {Name: sid, Value: 42, Path: /} builds
     * "sid=42;path=/". A map that lacks a name or a value is logged and skipped.
     */
    private fun setCookieFromMap(url: String, value: Variant.Map) {
        val data = mutableMapOf<String, String>()
        value.forEach {
            data[it.key.lowercase()] = it.value.asString()
        }
        if (!data.containsKey("name") || !data.containsKey("value")) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid cookie. has name = ${data.containsKey("name")}, has value = ${data.containsKey("value")}", null, "unknown_file", "unknown_method", 0)
            return
        }
        var cookie = "${data["name"]}=${data["value"]}"
        data.forEach {
            if (it.key != "name" && it.key != "value") {
                cookie += ";${it.key}=${it.value}"
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "set cookie: $cookie", null, "unknown_file", "unknown_method", 0)
        WebViewHolder.instance.getCookieManager().setCookie(url, cookie)
    }

    override fun setCookies(url: String, params: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url, params.size = ${params.sizeDeprecated()}", null, "unknown_file", "unknown_method", 0)
        val cookieManager = WebViewHolder.instance.getCookieManager()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "raw cookies: ${cookieManager.getCookie(url)}", null, "unknown_file", "unknown_method", 0)
        // Cookie acceptance is switched on before writing, and flush runs once after the whole
        // list.
        cookieManager.setAcceptCookie(true)
        params.forEach {
            setCookieFromMap(url, it.asMap())
        }
        cookieManager.flush()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "new cookies: ${cookieManager.getCookie(url)}", null, "unknown_file", "unknown_method", 0)
    }

    override fun fetchCookies(url: String): Variant.List {
        val value = WebViewHolder.instance.getCookieManager().getCookie(url) ?: ""
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url, value = $value", null, "unknown_file", "unknown_method", 0)
        val result: MutableList<Variant> = mutableListOf()
        // A null stored value becomes an empty string, whose only piece is rejected, giving an
        // empty list. For "a=1; b" the result is {name a, value 1} and {name b, value ""}. A piece
        // such as "t=x=y" splits into three parts and is dropped.
        value.split(";").forEach {
            val cookie = it.trimStart().split("=")
            if (cookie.isNotEmpty() && cookie.size <= 2 && cookie[0].isNotEmpty()) {
                result.add(Variant.ofMap(
                    "name" to cookie[0],
                    "value" to if (cookie.size == 2) cookie[1] else ""
                ).variant)
            }
        }
        return Variant.ofList(result)
    }

    override fun removeAllCookies(callback: ValueCallback<Boolean>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        val cookieManager = WebViewHolder.instance.getCookieManager()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookies(callback)
        cookieManager.flush()
    }
}
