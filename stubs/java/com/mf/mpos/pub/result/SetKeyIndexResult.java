// Stand-in for the card reader SDK's result class com.mf.mpos.pub.result.SetKeyIndexResult (public fields only).
package com.mf.mpos.pub.result;

public class SetKeyIndexResult {
    public boolean setResult;
}
