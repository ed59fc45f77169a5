/*
 * Builds the UI kit theme data at launch from bundled assets and hands it to
 * AppInitializer.updateUikitInfo. run calls the three loaders in a fixed order. The theme config
 * picks the current theme. The style loader reads that theme's styles folder into one flat
 * token-to-value map. The component loader then resolves each component's tokens against that map,
 * so styles must be loaded before components. Every asset is read through readAssetText and parsed
 * as a JSON object.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.FileUtils
import com.tencent.wemeet.sdk.util.IoUtils
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

class InitThemesTask(name: String) : LaunchTask(name) {

    constructor() : this("InitThemesTask")

    override fun run() {
        val themeConfig = loadThemeConfig()
        val themeStyles = loadThemeStyles(themeConfig)
        val themeComponents = loadThemeComponents(themeConfig, themeStyles)
        AppInitializer.updateUikitInfo(UIKitInfo(themeConfig, themeStyles, themeComponents))
    }

    /**
     * Reads themes/uikit_config.json and keeps an entry under "themes" only when its key, "name"
     * and "file" are all non-empty; other entries are dropped silently. If the asset can't be
     * read, the empty text makes the JSONObject constructor throw, and the exception leaves run.
     */
    private fun loadThemeConfig(): ThemeConfigInfo {
        var currentThemeKey: String
        val themes = HashMap<String, ThemeConfigItemInfo>()
        val text = readAssetText("themes/uikit_config.json")
        val configObject = JSONObject(text)
        val themesObject = configObject.optJSONObject("themes")
        themesObject?.apply {
            val iterator = keys()
            iterator?.apply {
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val jsonObject = optJSONObject(key)
                    val name = jsonObject?.optString("name", "")
                    val file = jsonObject?.optString("file", "")
                    if (key.isNotEmpty() && !name.isNullOrEmpty() && !file.isNullOrEmpty()) {
                        themes[key] = ThemeConfigItemInfo(key, name, file)
                    }
                }
            }
        }
        currentThemeKey = configObject.optString("current", "")
        // The check uses the raw "themes" object, not the filtered map, so a current key whose
        // entry lacks a name or file still stays current. A missing or unknown "current" becomes
        // "default".
        if (themesObject?.optJSONObject(currentThemeKey) == null) {
            // fall back to the default theme if the configured one is not found
            currentThemeKey = "default"
        }

        return ThemeConfigInfo(currentThemeKey, themes)
    }

    /**
     * Merges every file in the current theme's styles folder into one map; a key in a later file
     * of the listing overwrites the earlier value. A value is either a plain string or an object
     * whose "value" string is used, with "" if that is missing; numbers, booleans, arrays and JSON
     * null are skipped.
     */
    private fun loadThemeStyles(themeConfig: ThemeConfigInfo): HashMap<String, String> {
        val styles = HashMap<String, String>()
        val themeStylesPath = "themes/${themeConfig.getCurrentThemeFile()}/styles"
        val files = AppContextHolder.application.assets.list(themeStylesPath)
        files?.forEach {
            val text = readAssetText("$themeStylesPath/$it")
            val configObject = JSONObject(text)
            // Files whose names end in font.json are nested one level deeper, with each top-level
            // entry acting as a group. For example, {"title":{"font_l":"18"}} gives
            // styles["font_l"] = "18"; group names themselves are not stored.
            if (it.endsWith("font.json")) {
                val iterator = configObject.keys()
                iterator?.apply {
                    while (iterator.hasNext()) {
                        val jsonObject = configObject.optJSONObject(iterator.next())
                        jsonObject?.apply {
                            val keysIterator = this.keys()
                            keysIterator?.apply {
                                while (keysIterator.hasNext()) {
                                    val key = keysIterator.next()
                                    if (key.isNotEmpty()) {
                                        if (get(key) is JSONObject) {
                                            val item = optJSONObject(key)
                                            styles[key] = item?.optString("value", "") ?: ""
                                        } else if (get(key) is String) {
                                            styles[key] = optString(key, "")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // In files ending in image.json, plain string values are paths relative to the
                // theme folder and become file URLs through FileUtils.dataIo.fileUrl; object
                // values keep their "value" unchanged.
                val isImageJson = it.endsWith("image.json")
                val iterator = configObject.keys()
                iterator?.apply {
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        if (configObject.get(key) is JSONObject) {
                            val item = configObject.optJSONObject(key)
                            styles[key] = item?.optString("value", "") ?: ""
                        } else if (configObject.get(key) is String) {
                            val value = configObject.optString(key, "")
                            if (isImageJson) {
                                val url = "themes/${themeConfig.getCurrentThemeFile()}/$value"
                                styles[key] = FileUtils.dataIo.fileUrl(url)
                            } else {
                                styles[key] = value
                            }
                        }
                    }
                }
            }
        }
        return styles
    }

    /**
     * Each top-level key of a components file names a component. Its list is put into the map
     * before it is filled, so a component with no usable attributes still appears with an empty
     * list. The same key in a later file replaces the earlier list.
     */
    private fun loadThemeComponents(
        themeConfig: ThemeConfigInfo,
        styles: Map<String, String>
    ): ThemeComponentInfo {
        val components = HashMap<String, List<ThemeComponentItemInfo>>()
        val themeComponentsPath = "themes/${themeConfig.getCurrentThemeFile()}/components"
        val files = AppContextHolder.application.assets.list(themeComponentsPath)
        files?.forEach {
            val text = readAssetText("$themeComponentsPath/$it")
            val configObject = JSONObject(text)
            val iterator = configObject.keys()
            iterator?.apply {
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val componentObject = configObject.optJSONObject(key)
                    componentObject?.apply {
                        var isTemplate = false
                        // in a "template" component, tokens containing "{id}" keep their raw value
                        // instead of being resolved to a style value
                        if (this.has("type") && this.get("type") is String && this.get("type") == "template") {
                            isTemplate = true
                        }
                        val list = ArrayList<ThemeComponentItemInfo>()
                        components[key] = list
                        val keysIterator = this.keys()
                        keysIterator?.apply {
                            while (keysIterator.hasNext()) {
                                val innerKey = keysIterator.next()
                                // "type" and "desc" are metadata rather than attributes, and
                                // non-string values are ignored.
                                if (innerKey.isNotEmpty()
                                    && innerKey != "type"
                                    && innerKey != "desc"
                                    && get(innerKey) is String
                                ) {
                                    var styleKey = optString(innerKey, "")
                                    // skip empty tokens
                                    if (styleKey.isNotEmpty()) {
                                        // Example: in a template component, "bg":"color_{id}"
                                        // stays "color_{id}", while "fg":"text_main" becomes
                                        // styles["text_main"]. A token with no matching style
                                        // becomes "" but is still added.
                                        if (isTemplate && styleKey.contains("{id}")) {
                                            isTemplate = true
                                        } else {
                                            styleKey = styles[styleKey] ?: ""
                                        }
                                        list.add(ThemeComponentItemInfo(innerKey, styleKey))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return ThemeComponentInfo(components)
    }

    /**
     * Returns the asset as one string with line breaks dropped. On any failure it prints the stack
     * trace and returns whatever was read so far, possibly nothing.
     */
    private fun readAssetText(file: String): String {
        val builder = StringBuilder()
        try {
            val inputStream = AppContextHolder.application.assets.open(file)
            val reader = BufferedReader(InputStreamReader(inputStream))
            var temp: String?
            while (true) {
                temp = reader.readLine()
                if (temp == null) {
                    break
                }
                builder.append(temp)
            }
            IoUtils.closeQuietly(reader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return builder.toString()
    }
}
