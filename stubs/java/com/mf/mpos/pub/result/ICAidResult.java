// Stand-in for the card reader SDK's result class com.mf.mpos.pub.result.ICAidResult (public fields only).
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum;

public class ICAidResult {
    public CommEnum.COMMRET commResult;

    @Override
    public String toString() {
        return "ICAidResult{commResult=" + commResult + "}";
    }
}
