// Stand-in for the card reader SDK's result class com.mf.mpos.pub.result.CalMacResult (public fields only).
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum;

public class CalMacResult {
    public CommEnum.COMMRET commResult;
    public byte[] macvalue;
}
