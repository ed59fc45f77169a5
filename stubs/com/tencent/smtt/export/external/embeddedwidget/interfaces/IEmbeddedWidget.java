// Stand-in for the X5 browser engine's IEmbeddedWidget (outside code): a widget the page embeds.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

public interface IEmbeddedWidget {
}
