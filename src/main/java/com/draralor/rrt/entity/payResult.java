/*
 * Serializable holder for a payment result: an error flag, a message text and a nested data object
 * with an out-trade number, a creation time string and a body. Every field is public and also has
 * a plain getter and setter, so callers can read values either way.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

public class payResult implements Serializable {

    public boolean isError;

    public String message;

    public dataList data;

    /**
     * getBoolean and setBoolean read and write the isError flag.
     */
    public boolean getBoolean() {
        return isError;
    }

    public void setBoolean(Boolean aBoolean) {
        isError = aBoolean;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public dataList getData() {
        return data;
    }

    public void setData(dataList data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each dataList instance is tied to an enclosing payResult
     * instance, and serializing it also serializes that outer object.
     */
    public class dataList implements Serializable {
        public String outTradeNo;
        public String gmtCreateTime;

        public String body;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getGmtCreateTime() {
            return gmtCreateTime;
        }

        public void setGmtCreateTime(String gmtCreateTime) {
            this.gmtCreateTime = gmtCreateTime;
        }

        public String getbody() {
            return body;
        }

        public void setbody(String body) {
            this.body = body;
        }
    }
}
