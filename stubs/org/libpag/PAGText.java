// Stand-in for libpag's PAGText (outside code, an animation renderer): the text of a text layer.
package org.libpag;

public class PAGText {
    public String text;
}
