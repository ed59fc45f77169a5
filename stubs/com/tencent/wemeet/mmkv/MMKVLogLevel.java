// Stand-in for MMKV's MMKVLogLevel (outside code, the maker's build of the MMKV key-value store).
package com.tencent.wemeet.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError
}
