// Stand-in for ThumbPlayer's TPPlayerDetailInfo (outside code, a media player): a step the player
// reached, and when.
package com.tencent.thumbplayer.api;

public class TPPlayerDetailInfo {
    public int type;
    public long timeSince1970Ms;
}
