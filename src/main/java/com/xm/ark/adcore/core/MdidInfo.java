/*
 * Plain holder for three device identifiers: device id, cdid and oaid. Each stays null until its
 * setter is called, and no checks are made.
 */
package com.xm.ark.adcore.core;

/**
 * 设备标识：设备 id、数盟 cdid、oaid
 */
public class MdidInfo {

    private String deviceid;
    private String cdid;
    private String oaid;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
