// Stand-in for the X5 browser engine's JsResult (outside code): the pending answer to a page's
// dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
}
