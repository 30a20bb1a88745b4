/*
 * Generic envelope for a server reply: a data count, receive and response times, a return code and
 * message, and a payload of type T in ReturnData.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

public class CardRspEntity<T> {

    private int DataCount;
    private String ReceiveTime;
    private String ResponseTime;
    private String ResonseSeconds;
    private int ReturnCode;
    private String ReturnMsg;
    private T ReturnData;


    /**
     * Parses with the raw class, so Gson cannot know T. An object payload comes back as a
     * LinkedTreeMap, an array as an ArrayList and a number as a Double, so casting ReturnData to
     * an entity type throws ClassCastException.
     */
    public static CardRspEntity objectFromData(String str) {

        return new Gson().fromJson(str, CardRspEntity.class);
    }


    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int DataCount) {
        this.DataCount = DataCount;
    }

    public String getReceiveTime() {
        return ReceiveTime;
    }

    public void setReceiveTime(String ReceiveTime) {
        this.ReceiveTime = ReceiveTime;
    }

    public String getResponseTime() {
        return ResponseTime;
    }

    public void setResponseTime(String ResponseTime) {
        this.ResponseTime = ResponseTime;
    }

    public String getResonseSeconds() {
        return ResonseSeconds;
    }

    public void setResonseSeconds(String ResonseSeconds) {
        this.ResonseSeconds = ResonseSeconds;
    }

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getReturnMsg() {
        return ReturnMsg;
    }

    public void setReturnMsg(String ReturnMsg) {
        this.ReturnMsg = ReturnMsg;
    }

    public T getReturnData() {
        return ReturnData;
    }

    public void setReturnData(T ReturnData) {
        this.ReturnData = ReturnData;
    }

    /**
     * Declares no fields, so parsing into it keeps none of the JSON's keys.
     */
    public static class ReturnDataBean {
        public static ReturnDataBean objectFromData(String str) {
            return new Gson().fromJson(str, ReturnDataBean.class);
        }

    }
}
