// Stand-in for the card reader SDK's result class com.mf.mpos.pub.result.ConnectPosResult (public fields only).
package com.mf.mpos.pub.result;

public class ConnectPosResult {
    public boolean bConnected;
}
