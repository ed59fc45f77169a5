package com.tencent.wemeet.module.api;

/** A view in the meeting's main container that keeps clear of the bars shown over it. */
public interface ImmersiveMarginListener {
    void setImmersiveMargin(int topMargin, int bottomMargin);
}
