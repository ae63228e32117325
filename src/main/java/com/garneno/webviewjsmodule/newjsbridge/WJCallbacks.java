package com.garneno.webviewjsmodule.newjsbridge;

public interface WJCallbacks {
  /**
   * WebView call JS的时候的回调方法
   */
  void onCallback(String data);
}
