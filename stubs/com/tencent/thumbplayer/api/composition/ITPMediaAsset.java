// Stand-in for ThumbPlayer's ITPMediaAsset (outside code, a media player): a media source.
package com.tencent.thumbplayer.api.composition;

public interface ITPMediaAsset {
    String getUrl();
}
