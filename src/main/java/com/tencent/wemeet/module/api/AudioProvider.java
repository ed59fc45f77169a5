package com.tencent.wemeet.module.api;

/** The audio members' view of the meeting's main container; it may take the key events first. */
public interface AudioProvider {
    boolean interceptKeyEvent(int event);
}
