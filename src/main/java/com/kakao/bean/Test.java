/*
 * Plain getter/setter holder with the same four capitalised fields as KResponseResult. Here the
 * payload is fixed to a nested DataBean that carries one StartUrl string.
 */
package com.kakao.bean;

public class Test {

    /**
     * No field has an initializer, so Message and ServerTime read as null until set, unlike
     * KResponseResult. The class also does not implement Serializable.
     */
    private int Code;
    private String Message;
    private DataBean Data;
    private String ServerTime;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public static class DataBean {

        private String StartUrl;

        public String getStartUrl() {
            return StartUrl;
        }

        public void setStartUrl(String StartUrl) {
            this.StartUrl = StartUrl;
        }
    }

}
