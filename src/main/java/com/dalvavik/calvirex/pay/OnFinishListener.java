/*
 * Callback pair for a payment outcome: onSuccess receives payment data as JSON, and onError
 * receives an ErrorCode.
 */
package com.dalvavik.calvirex.pay;

import com.alibaba.fastjson.JSONObject;

public interface OnFinishListener {
    void onSuccess(JSONObject payInfo);

    void onError(ErrorCode error);
}
