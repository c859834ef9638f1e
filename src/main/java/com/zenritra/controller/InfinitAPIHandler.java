/*
 * Forwards each message to an InfinitAPI that is held only weakly, so queued messages do not keep
 * it alive. Messages that arrive after it is collected are dropped.
 */
package com.zenritra.controller;

import android.os.Handler;
import android.os.Message;

import com.zenritra.InfinitAPI;

import java.lang.ref.WeakReference;

public class InfinitAPIHandler extends Handler {

  private final WeakReference<InfinitAPI> apiRef;

  public InfinitAPIHandler(InfinitAPI api ) {
    apiRef = new WeakReference<InfinitAPI>(api);
  }

  @Override
  public void handleMessage(Message msg) {
    InfinitAPI api = apiRef.get();
    if (api != null) {
      api.handleMessage(msg);
    }
  }
}
