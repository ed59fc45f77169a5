// Stand-in for ThumbPlayer's TPOptionalParam (outside code, a media player): one numbered player
// setting.
package com.tencent.thumbplayer.api;

public class TPOptionalParam {
    private int key;
    private Object value;

    public TPOptionalParam buildBoolean(int key, boolean value) {
        this.key = key;
        this.value = value;
        return this;
    }

    public TPOptionalParam buildLong(int key, long value) {
        this.key = key;
        this.value = value;
        return this;
    }
}
