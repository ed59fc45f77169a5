// Stand-in for libpag's PAGComposition (outside code, an animation renderer): a layer that holds
// other layers; it lasts until its last layer ends.
package org.libpag;

import java.util.ArrayList;
import java.util.List;

public class PAGComposition extends PAGLayer {
    private final int width;
    private final int height;
    final List<PAGLayer> layers = new ArrayList<>();

    PAGComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    @Override
    public long duration() {
        long end = 0;
        for (PAGLayer layer : layers) {
            end = Math.max(end, layer.startTime() + layer.duration());
        }
        return end;
    }

    public int numChildren() {
        return layers.size();
    }

    public PAGLayer getLayerAt(int index) {
        return index >= 0 && index < layers.size() ? layers.get(index) : null;
    }

    /** Adds layer on top, taking it from its former parent. */
    public boolean addLayer(PAGLayer layer) {
        if (layer.parent != null) {
            layer.parent.removeLayer(layer);
        }
        layer.parent = this;
        return layers.add(layer);
    }

    public PAGLayer removeLayer(PAGLayer layer) {
        return removeLayerAt(layers.indexOf(layer));
    }

    /** The removed layer, or null for an index out of range. */
    public PAGLayer removeLayerAt(int index) {
        if (index < 0 || index >= layers.size()) {
            return null;
        }
        PAGLayer layer = layers.remove(index);
        layer.parent = null;
        return layer;
    }

    public void removeAllLayers() {
        for (PAGLayer layer : layers) {
            layer.parent = null;
        }
        layers.clear();
    }
}
