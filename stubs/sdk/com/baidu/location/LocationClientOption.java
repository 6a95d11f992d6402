// Stand-in for the Baidu location SDK's LocationClientOption: the stand-in client ignores every option.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coordType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIgnoreKillProcess(boolean value) {
    }

    public void setOpenGps(boolean value) {
    }

    public void setIsNeedAddress(boolean value) {
    }

    public void setLocationNotify(boolean value) {
    }
}
