// Stand-in for the card reader SDK's result class com.mf.mpos.pub.result.ReadPosInfoResult (public fields only).
package com.mf.mpos.pub.result;

public class ReadPosInfoResult {
    public String sn;
    public String posVer;
    public byte btype;
}
