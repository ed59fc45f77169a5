// Stand-in for the X5 browser engine's WebResourceResponse (outside code): the answer to an
// intercepted request.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
}
