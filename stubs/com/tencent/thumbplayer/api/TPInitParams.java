// Stand-in for ThumbPlayer's TPInitParams (outside code, a media player): who is using the player.
package com.tencent.thumbplayer.api;

/**
 * The builder's values are only stored in the object; nothing in these players reads them back.
 */
public class TPInitParams {
    private final String deviceName;
    private final String guid;
    private final int platform;

    private TPInitParams(Builder builder) {
        deviceName = builder.deviceName;
        guid = builder.guid;
        platform = builder.platform;
    }

    public static class Builder {
        private String deviceName;
        private String guid;
        private int platform;

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public TPInitParams build() {
            return new TPInitParams(this);
        }
    }
}
