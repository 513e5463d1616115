/*
 * Immutable pair of a numeric code and a message describing a payment result; it is Serializable
 * so WXEntryActivity can put it into a broadcast Intent extra.
 */
package com.dalvavik.calvirex.pay;

import java.io.Serializable;

public class ErrorCode implements Serializable {
    private final int errorCode;
    private final String errorMsg;

    public ErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
