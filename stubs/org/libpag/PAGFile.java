// Stand-in for libpag's PAGFile (outside code, an animation renderer): a composition read from a
// .pag file. This stand-in has no decoder for the format, so Load answers null, as libpag does for
// data it can't decode.
package org.libpag;

import android.content.res.AssetManager;

import java.util.HashMap;
import java.util.Map;

public class PAGFile extends PAGComposition {
    private final String path;
    private final long fileDuration;
    private final Map<Integer, PAGImage> images = new HashMap<>();
    private final Map<Integer, PAGText> texts = new HashMap<>();

    private PAGFile(String path, int width, int height, long duration) {
        super(width, height);
        this.path = path;
        this.fileDuration = duration;
    }

    public static PAGFile Load(String path) {
        return null;
    }

    public static PAGFile Load(byte[] bytes) {
        return null;
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        return null;
    }

    public String path() {
        return path;
    }

    @Override
    public long duration() {
        return fileDuration;
    }

    /** A fresh copy of the file as loaded, without replaced images or texts. */
    public PAGFile copyOriginal() {
        return new PAGFile(path, width(), height(), fileDuration);
    }

    public void replaceImage(int editableIndex, PAGImage image) {
        images.put(editableIndex, image);
    }

    /** The text of the text layer at editableIndex, or null. */
    public PAGText getTextData(int editableIndex) {
        return texts.get(editableIndex);
    }

    public void replaceText(int editableIndex, PAGText text) {
        texts.put(editableIndex, text);
    }
}
