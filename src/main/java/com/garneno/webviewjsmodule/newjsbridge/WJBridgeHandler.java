/*
 * Handler contract: receives bridge data plus a callback for replying.
 */
package com.garneno.webviewjsmodule.newjsbridge;

public interface WJBridgeHandler {
  void handler(String data, WJCallbacks function);
}
