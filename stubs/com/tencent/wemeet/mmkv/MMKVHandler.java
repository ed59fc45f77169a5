// Stand-in for MMKV's MMKVHandler (outside code): picks how damaged files are recovered and takes
// the store's log lines.
package com.tencent.wemeet.mmkv;

public interface MMKVHandler {
    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    boolean wantLogRedirecting();

    void mmkvLog(MMKVLogLevel level, String file, int line, String funcName, String message);
}
