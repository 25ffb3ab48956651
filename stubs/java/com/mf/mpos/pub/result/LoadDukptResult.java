// Stand-in for the card reader SDK's result class com.mf.mpos.pub.result.LoadDukptResult (public fields only).
package com.mf.mpos.pub.result;

public class LoadDukptResult {
    public boolean loadResult;
    public byte[] checkvalue;
}
