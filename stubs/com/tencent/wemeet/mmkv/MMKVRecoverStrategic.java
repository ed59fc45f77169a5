// Stand-in for MMKV's MMKVRecoverStrategic (outside code): what to do with a damaged store file.
package com.tencent.wemeet.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorRecover
}
