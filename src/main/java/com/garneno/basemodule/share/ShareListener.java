/*
 * Callback for a share result: success with message, image URL and type, or failure with a
 * message.
 */
package com.garneno.basemodule.share;

public interface ShareListener {

    void shareSucc(String msg, String shareImageUrl, int type);

    void shareFail(String msg);

}
