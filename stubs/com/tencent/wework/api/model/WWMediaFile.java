// Stand-in for the WeWork API's WWMediaFile (outside code): a file to share into the WeWork app.
package com.tencent.wework.api.model;

public class WWMediaFile extends WWBaseMessage {
    public String filePath;
    public String title;
    public String description;
    public String appPkg;
    public String appName;
    public String appId;
}
