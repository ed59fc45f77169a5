package com.tencent.wemeet.module.api;

/** A panel over the meeting that follows its immersive mode. */
public interface PanelProvider {
    void setImmersive(boolean immersive);
}
