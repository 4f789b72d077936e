/*
 * Public-field holder for an available app version, with its code, name, package URL and message
 * all set through the single constructor.
 */
package com.zenlatra.fishing1.bean;

public class UpdateBean {

    public int versionCode;
    public String versionName;
    public String apkUrl;
    public String updateMessage;

    public UpdateBean(int versionCode, String versionName, String apkUrl, String updateMessage){
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkUrl = apkUrl;
        this.updateMessage = updateMessage;
    }

}
