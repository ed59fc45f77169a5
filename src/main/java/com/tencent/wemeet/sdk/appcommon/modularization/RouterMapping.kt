package com.tencent.wemeet.sdk.appcommon.modularization

/**
 * A module's route table: scheme paths (scheme://host/path, no query) to the pages they open.
 */
abstract class RouterMapping {
    abstract val SCHEME_MAP: Map<String, RouterTarget>

    /**
     * Matches the whole path string.
     */
    open fun getRouterTarget(path: String): RouterTarget? = SCHEME_MAP[path]
}
