// Stand-in for ThumbPlayer's TPVideoInfo (outside code, a media player): what is known of the
// video to play.
package com.tencent.thumbplayer.api;

public class TPVideoInfo {
    private final String fileId;

    private TPVideoInfo(String fileId) {
        this.fileId = fileId;
    }

    public static class Builder {
        private String fileId;

        public Builder fileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public TPVideoInfo build() {
            return new TPVideoInfo(fileId);
        }
    }
}
