// Stand-in for ThumbPlayer's TPSurface (outside code, a media player): where video is drawn.
package com.tencent.thumbplayer.api;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class TPSurface extends Surface {
    public TPSurface(SurfaceTexture surfaceTexture) {
        super(surfaceTexture);
    }
}
