// Stand-in for ThumbPlayer's THookTextureView (outside code, a media player): the platform's
// TextureView.
package com.tencent.thumbplayer.core.codec.tmediacodec.hook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class THookTextureView extends TextureView {
    public THookTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
