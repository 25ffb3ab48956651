/*
 * Static wrappers around Controler for the reader's connection. intilizeBTOnCreate passes a
 * Context, mode and timeout to Controler.Init and turns logging on. BTConnectDevice connects to an
 * address, checkBTConnectionStatus and disconnectBTDevice check and drop the link, and
 * powerOffMpos powers the reader down. destroyOnShutDown calls Destory. Each method catches its
 * own exceptions and reports them through a return value or a printed message.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.content.Context;

import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.ConnectPosResult;

public class PairDevice {



    /**
     * true only means the call returned without throwing; no result from the reader is checked.
     */
    public static boolean powerOffMpos() {
        try {
            Controler.PoweroffPos(CommEnum.POWERACTION.POWEROFF);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void  intilizeBTOnCreate(Context context,CommEnum.CONNECTMODE connectmode, int timeout) {
        try {
            Controler.Init(context, connectmode, timeout);
            Controler.openlog(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops any existing link first, so each attempt starts from a disconnected state. If
     * connecting throws, the link is dropped again and false is returned; otherwise the result's
     * bConnected flag is returned.
     */
    public static boolean BTConnectDevice(String bleAddress) {
        if (Controler.posConnected()) {
            disconnectBTDevice();
        }
        try {
            ConnectPosResult result = Controler.connectPos(bleAddress);
            Controler.openlog(true);
            return result.bConnected;
        } catch (Exception e) {
            System.err.println("BT Connect Device : "+e);
            Controler.disconnectPos();
            return false;
        }
    }

    /**
     * An exception here also disconnects, so a failed check leaves the reader disconnected.
     */
    public static boolean checkBTConnectionStatus() {

        try {
            if (Controler.posConnected()){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            System.err.println("Check Connection Status : "+e);
            Controler.disconnectPos();
            return false;
        }
    }

    /**
     * Errors are only printed; this method never throws.
     */
    public static void disconnectBTDevice() {
        try{
            Controler.disconnectPos();
        }
        catch (Exception e){
            System.err.println("Disconnect Device : "+e);
        }
    }

    /**
     * Unlike the other methods this is an instance method, so the caller needs a PairDevice object
     * to call it.
     */
    public void destroyOnShutDown() {
        try {
            Controler.Destory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
