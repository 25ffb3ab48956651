// Stand-in for the card reader SDK's com.mf.mpos.pub.param.ReadCardParam: the settings of one card
// read and the listener told of each step.
package com.mf.mpos.pub.param;

import com.mf.mpos.pub.CommEnum;

import java.util.List;

public class ReadCardParam {

    public interface onStepListener {
        void onStep(byte status);
    }

    private byte pinMaxLen;
    private byte cardTimeout;
    private String mposFourthLineContent;
    private byte requireReturnCardNo;
    private byte pinInput;
    private CommEnum.TRANSTYPE transType;
    private byte emvTransactionType;
    private byte pinTimeout;
    private long amount;
    private String transName;
    private String orderid;
    private String lsh;
    private List<byte[]> tags;
    private CommEnum.EMVEXECTYPE emvexectype;
    private byte cardmode;
    private boolean forceonline;
    private byte requiretype;
    private boolean allowfallback;
    private onStepListener onSteplistener;

    public byte getPinMaxLen() {
        return pinMaxLen;
    }

    public void setPinMaxLen(byte pinMaxLen) {
        this.pinMaxLen = pinMaxLen;
    }

    public byte getCardTimeout() {
        return cardTimeout;
    }

    public void setCardTimeout(byte cardTimeout) {
        this.cardTimeout = cardTimeout;
    }

    public String getMposFourthLineContent() {
        return mposFourthLineContent;
    }

    public void setMposFourthLineContent(String mposFourthLineContent) {
        this.mposFourthLineContent = mposFourthLineContent;
    }

    public byte getRequireReturnCardNo() {
        return requireReturnCardNo;
    }

    public void setRequireReturnCardNo(byte requireReturnCardNo) {
        this.requireReturnCardNo = requireReturnCardNo;
    }

    public byte getPinInput() {
        return pinInput;
    }

    public void setPinInput(byte pinInput) {
        this.pinInput = pinInput;
    }

    public CommEnum.TRANSTYPE getTransType() {
        return transType;
    }

    public void setTransType(CommEnum.TRANSTYPE transType) {
        this.transType = transType;
    }

    public byte getEmvTransactionType() {
        return emvTransactionType;
    }

    public void setEmvTransactionType(byte emvTransactionType) {
        this.emvTransactionType = emvTransactionType;
    }

    public byte getPinTimeout() {
        return pinTimeout;
    }

    public void setPinTimeout(byte pinTimeout) {
        this.pinTimeout = pinTimeout;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public List<byte[]> getTags() {
        return tags;
    }

    public void setTags(List<byte[]> tags) {
        this.tags = tags;
    }

    public CommEnum.EMVEXECTYPE getEmvexectype() {
        return emvexectype;
    }

    public void setEmvexectype(CommEnum.EMVEXECTYPE emvexectype) {
        this.emvexectype = emvexectype;
    }

    public byte getCardmode() {
        return cardmode;
    }

    public void setCardmode(byte cardmode) {
        this.cardmode = cardmode;
    }

    public boolean isForceonline() {
        return forceonline;
    }

    public void setForceonline(boolean forceonline) {
        this.forceonline = forceonline;
    }

    public byte getRequiretype() {
        return requiretype;
    }

    public void setRequiretype(byte requiretype) {
        this.requiretype = requiretype;
    }

    public boolean isAllowfallback() {
        return allowfallback;
    }

    public void setAllowfallback(boolean allowfallback) {
        this.allowfallback = allowfallback;
    }

    public onStepListener getOnSteplistener() {
        return onSteplistener;
    }

    public void setOnSteplistener(onStepListener onSteplistener) {
        this.onSteplistener = onSteplistener;
    }
}
