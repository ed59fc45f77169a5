// Stand-in for ThumbPlayer's TPMediaCompositionFactory (outside code, a media player): makes media
// sources.
package com.tencent.thumbplayer.api.composition;

public class TPMediaCompositionFactory {
    private TPMediaCompositionFactory() {
    }

    /** A source played from url. */
    public static ITPMediaAsset createMediaUrlAsset(String url) {
        return () -> url;
    }
}
