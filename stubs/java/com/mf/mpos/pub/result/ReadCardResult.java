// Stand-in for the card reader SDK's result class com.mf.mpos.pub.result.ReadCardResult (public fields only).
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum;

public class ReadCardResult {
    public CommEnum.COMMRET commResult;
    public byte cardType;
    public String pan;
    public String track2;
    public String pinblock;
    public String icData;
    public String pin_ksn;
    public String mag_ksn;
}
