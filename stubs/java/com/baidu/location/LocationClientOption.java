package com.baidu.location;

/** Stand-in for the Baidu Location SDK's LocationClientOption: it holds what it is given. */
public class LocationClientOption {
    public boolean openGps;
    public String coorType = "gcj02";
    public int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
