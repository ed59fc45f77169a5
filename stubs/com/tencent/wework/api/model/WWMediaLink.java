// Stand-in for the WeWork API's WWMediaLink (outside code): a link card to share into the WeWork app.
package com.tencent.wework.api.model;

public class WWMediaLink extends WWBaseMessage {
    public String webpageUrl;
    public String title;
    public String description;
    public String thumbUrl;
    public String appPkg;
    public String appName;
}
