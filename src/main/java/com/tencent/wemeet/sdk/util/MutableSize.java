package com.tencent.wemeet.sdk.util;

/**
 * A width and height that a layout pass fills in (also named ViewSize).
 */
public class MutableSize {
    private int width;
    private int height;

    public MutableSize() {
        this(0, 0);
    }

    public MutableSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
