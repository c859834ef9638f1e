package com.zenritra.controller;

import android.os.Handler;
import android.os.Message;

import com.zenritra.InfinitAPI;

import java.lang.ref.WeakReference;

public class InfinitAPIHandler extends Handler {

  private final WeakReference apiRef; 

  public InfinitAPIHandler(InfinitAPI api ) {
    apiRef = new WeakReference(api);
  }

  @Override
  public void handleMessage(Message msg) {
    InfinitAPI api = (InfinitAPI)apiRef.get();
    if (api != null) {
      api.handleMessage(msg);
    }
  }
}
