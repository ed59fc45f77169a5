// Stand-in for libpag's PAGLayer (outside code, an animation renderer): a layer placed on its
// parent's timeline. Times are in microseconds.
package org.libpag;

import android.graphics.Matrix;

public class PAGLayer {
    PAGComposition parent;
    long currentTime;
    private long startTime;
    private final Matrix matrix = new Matrix();

    PAGLayer() {
    }

    /** Where the layer starts on its parent's timeline. */
    public long startTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public long duration() {
        return 0;
    }

    /** The current time of the parent's timeline, which a layer shares with its parent. */
    public long currentTime() {
        return parent != null ? parent.currentTime() : currentTime;
    }

    /** Sets the layer's transform (a copy is kept). */
    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /** A copy of the layer's transform. */
    public Matrix matrix() {
        return new Matrix(matrix);
    }
}
