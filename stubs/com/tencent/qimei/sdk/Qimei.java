// Stand-in for the Qimei SDK's Qimei (outside code): a device id in its short (16) and long (36)
// forms.
package com.tencent.qimei.sdk;

public class Qimei {
    private final String qimei16;
    private final String qimei36;

    Qimei(String qimei16, String qimei36) {
        this.qimei16 = qimei16;
        this.qimei36 = qimei36;
    }

    public String getQimei16() {
        return qimei16;
    }

    public String getQimei36() {
        return qimei36;
    }

    public boolean isEmpty() {
        return qimei16.isEmpty() && qimei36.isEmpty();
    }
}
