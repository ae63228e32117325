/*
 * No-op WJCallbacks that ignores the callback data, for callers needing no reply.
 */
package com.garneno.webviewjsmodule.newjsbridge;

public class SimpleCallbacks implements WJCallbacks {
  @Override
  public void onCallback(String data) {
  }
}
