/*
 * On every progress change, the WebView's page-load progress is passed to the owning activity's
 * progress bar. The activity is held strongly for as long as the client lives.
 */
package com.zenritra.controller;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenritra.view.InfinitWebViewActivity;

public class InfinitWebChromeClient extends WebChromeClient {
	InfinitWebViewActivity activity;
	
	
	public InfinitWebChromeClient(InfinitWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override   
	public void onProgressChanged(WebView view, int newProgress) {   
		activity.updateProgressBar(newProgress);  
	}
}
