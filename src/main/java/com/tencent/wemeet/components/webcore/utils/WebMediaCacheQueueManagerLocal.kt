/*
 * Builds players ahead of use per url, letting the mediaCacheService module decide which urls are
 * new, which need a reset and which must go. addPlayerInBucket stores a new player; getPlayer
 * later hands it out and forgets it, and getPlayerDetailInfos drains the detail events its
 * listener gathered. Both maps are cleared together through releasePlayer.
 */
package com.tencent.wemeet.components.webcore.utils

import androidx.collection.ArrayMap
import com.tencent.thumbplayer.api.ITPPlayer
import com.tencent.thumbplayer.api.TPPlayerDetailInfo
import com.tencent.wemeet.player.ThumbPlayerFactory
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.logError

object WebMediaCacheQueueManagerLocal : WebMediaCacheQueueManager {

    /** url -> player */
    private val playersByUrl = ArrayMap<String, ITPPlayer>()

    /** url -> [detail info, ...] */
    private val detailInfosByUrl = ArrayMap<String, MutableList<TPPlayerDetailInfo>>()

    override fun addPlayerInBucket(bucketKey: String, params: Variant, callback: () -> Unit) {
        val param = params.asMap().get("param").asMap()
        val url = param.getString("url")
        val isLive = param.getBoolean("is_live")
        val mediaCacheService = ModuleRuntime.app.getService(41)
        val params = Variant.ofMap("url" to url, "bucket_key" to bucketKey)
        val result = Variant.ofMap()
        mediaCacheService.call(
            0,
            params,
            result
        )

        // An empty result or an existing entry returns early without running callback; only the
        // new-player path calls it. E.g. {has_exist: true, should_reset: false} leaves the stored
        // player untouched.
        if (result.isEmpty()) { // Error
            return
        }
        if (result.has("has_exist") && result.getBoolean("has_exist")) { // 已存在
            if (result.has("should_reset") && result.getBoolean("should_reset")) {
                reprepareStoppedPlayer(url)
            }

            return
        }

        if (result.has("remove_list")) { // 需要删除
            for (element in result.get("remove_list").asList()) {
                releasePlayer(element.asString())
            }
        }

        // 启动预缓存
        detailInfosByUrl.remove(url)
        // Old detail events for this url are dropped first so the new player's list starts empty.
        // Non-live urls get a player with no data source and no prepare yet.
        createPlayer().let {
            it.setOnPreparedListener { player ->
                onPlayerPrepared(mediaCacheService, url, player)
            }
            it.setOnDetailInfoListener { player, info ->
                onPlayerDetailInfo(url, player, info)
            }

            playersByUrl.put(url, it)

            if (isLive) {
                it.setDataSource(url)
                it.prepareAsync()
            }
        }

        callback()
    }

    private fun onPlayerPrepared(
        mediaCacheService: Service,
        url: String,
        player: ITPPlayer,
    ) {
        mediaCacheService.call(
            3,
            Variant.ofMap("url" to url)
        )
    }

    private fun onPlayerDetailInfo(url: String, player: ITPPlayer, info: TPPlayerDetailInfo) {
        if (!detailInfosByUrl.containsKey(url)) {
            detailInfosByUrl.put(url, mutableListOf())
        }

        detailInfosByUrl.get(url)?.add(info)
    }

    /**
     * Yields the stored player only when the service answers non-empty and one exists; otherwise a
     * fresh player with no data source or listeners.
     */
    override fun getPlayer(url: String): ITPPlayer {
        // 告诉缓存系统这个 url 已被使用
        val mediaCacheService = ModuleRuntime.app.getService(41)
        val params = Variant.ofMap("url" to url)
        val result = Variant.ofMap()
        mediaCacheService.call(
            1,
            params,
            result
        )

        if (result.isNotEmpty()) {
            if (playersByUrl.containsKey(url)) {
                if (result.has("should_reset") && result.getBoolean("should_reset")) {
                    reprepareStoppedPlayer(url)
                }

                return playersByUrl.remove(url)!!
            }
        }

        return createPlayer()
    }

    override fun removeAllMediaInBucket(bucketKey: String) {
        // 告诉缓存模块这个 bucket 已被弃用
        val mediaCacheService = ModuleRuntime.app.getService(41)
        val params = Variant.ofMap("bucket_key" to bucketKey)
        val result = Variant.ofMap()
        mediaCacheService.call(
            2,
            params,
            result
        )

        if (result.isEmpty()) { // 错误，全部删除起码自己的缓存要删除
            // Copies the keys first because releasePlayer removes from the map during the loop;
            // every local player goes, not just this bucket's.
            for (key in playersByUrl.keys.toList()) {
                releasePlayer(key)
            }

            return
        }

        if (result.has("remove_list")) {
            for (element in result.get("remove_list").asList()) {
                releasePlayer(element.asString())
            }
        }
    }

    override fun getPlayerDetailInfos(url: String): List<TPPlayerDetailInfo> {
        // A second call for the same url returns an empty list until new events arrive.
        return if (detailInfosByUrl.containsKey(url)) {
            detailInfosByUrl.remove(url)!!
        } else {
            listOf()
        }
    }

    private fun createPlayer() =
        ThumbPlayerFactory.instance.createPlayer(AppContextHolder.instance.context)

    /**
     * Only a stored player in state 4 is restarted with stop and prepareAsync; failures are
     * logged, not thrown.
     */
    private fun reprepareStoppedPlayer(url: String) {
        playersByUrl[url]?.let { player ->
            if (player.currentState == 4) {
                detailInfosByUrl.remove(url)
                try {
                    player.stop()
                    player.prepareAsync()
                } catch (e: Exception) {
                    logError(e, "[ThumbPlayer] reprepare error")
                }
            }
        }
    }

    private fun releasePlayer(url: String) {
        playersByUrl.remove(url)?.let {
            // Listeners are detached before release so a late callback cannot put entries back
            // into detailInfosByUrl. Detail events are dropped even when no player is stored.
            it.setOnPreparedListener(null)
            it.setOnDetailInfoListener(null)
            it.release()
        }
        detailInfosByUrl.remove(url)
    }
}
