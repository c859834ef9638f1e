/*
 * Forwards each message to an InfinitWebViewActivity held only weakly. Posted messages therefore
 * do not keep a finished activity in memory, and messages that arrive after it is collected are
 * silently dropped.
 */
package com.zenritra.controller;

import android.os.Handler;
import android.os.Message;

import com.zenritra.view.InfinitWebViewActivity;

import java.lang.ref.WeakReference;

public class InfinitWebViewHandler extends Handler {

  private final WeakReference<InfinitWebViewActivity> activityRef;

  public InfinitWebViewHandler(InfinitWebViewActivity activity) {
    activityRef = new WeakReference<InfinitWebViewActivity>(activity);
  }
  
  @Override
  public void handleMessage(Message msg) {
    InfinitWebViewActivity activity = activityRef.get();
    if (activity != null) {
      activity.handleMessage(msg);
    }
  }
}
