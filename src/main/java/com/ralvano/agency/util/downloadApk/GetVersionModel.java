/*
 * Serializable holder of two public parts: Mess, a numeric code with a description, and Data, one
 * app version record with version numbers and names, type, device type, download and update URLs,
 * flags and a download count. It has no logic; fields are read and written directly.
 */
package com.ralvano.agency.util.downloadApk;

import java.io.Serializable;

public class GetVersionModel implements Serializable {

    public Mess mess;

    public Data data;

    public static class Mess {
        public int code;
        public String description;
    }

    public static class Data {
        public String versionType;
        public long createDate;
        public String deviceType;
        public String fromVersion;
        public int version;
        public String serialNumber;
        public int invalid;
        public String url;
        public String urlUpdate;
        public String toVersion;
        public String appCode;
        public int isActived;
        public Object publishBy;
        public String moreInfo;
        public String roleIsUsed;
        public String versionName;
        public int numberDownload;
        public int autoUpdateVerId;
        public String description;
    }
}
