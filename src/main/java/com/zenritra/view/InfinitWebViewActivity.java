package com.zenritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ipx.IpxSubscriptions;
import com.zenritra.InfinitAPI;
import com.zenritra.billing.GoogleIapHelper;
import com.zenritra.billing.GoogleIapResult;
import com.zenritra.controller.InfinitWebChromeClient;
import com.zenritra.controller.InfinitWebViewClient;
import com.zenritra.controller.InfinitWebViewHandler;
import com.zenritra.controller.InfinitWebViewInterface;
import com.zenritra.util.Global;

/**
 * The portal screen: the portal page in a WebView under a progress bar that follows its loading.
 * The page's scripts reach the SDK through InfinitWebViewInterface under the name "InfinitAPI".
 */
public class InfinitWebViewActivity extends Activity {

  static final int MSG_PURCHASE = 1;

  LinearLayout layout;
  ProgressBar progressBar;
  WebView webView;
  InfinitWebViewHandler handler;
  String store;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new InfinitWebViewHandler(this);

    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
    layout.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    webView = new WebView(this);
    InfinitWebViewClient client = new InfinitWebViewClient(this);
    webView.setWebViewClient(client);
    webView.setDownloadListener(client);
    webView.setWebChromeClient(new InfinitWebChromeClient(this));
    webView.getSettings().setJavaScriptEnabled(true);
    webView.addJavascriptInterface(new InfinitWebViewInterface(this), "InfinitAPI");
    layout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

    setContentView(layout);
    webView.loadUrl(InfinitAPI.serverUrl("/portal?game_id=" + InfinitAPI.getGameId()));
  }

  /** The bar shows while the page loads and hides once it is complete. */
  public void updateProgressBar(int progress) {
    progressBar.setProgress(progress);
    progressBar.setVisibility((progress < 100) ? View.VISIBLE : View.GONE);
  }

  /** The store's answer to a buy ends it; a failure is shown to the user. */
  public void handleMessage(Message msg) {
    if (msg.what == MSG_PURCHASE) {
      Global.buyInProgress = false;
      GoogleIapResult result = (GoogleIapResult) msg.obj;
      if (InfinitAPI.debug) Log.d("OrbitPlay", "Buy ended: " + result);
      if (result.isFailure()) {
        InfinitAPI.getInstance().showCustomAlertMessage(result.getMessage(), "Subscription");
      }
    }
  }

  public void setStore(String store) {
    this.store = store;
  }

  /** Buys the game's subscription; the store answers through handleMessage. */
  public void launchBuyProcess() {
    if (InfinitAPI.debug) Log.d("OrbitPlay", "Buy through store: " + store);
    GoogleIapHelper.purchase(this, InfinitAPI.getGameId(), handler, MSG_PURCHASE);
  }

  public boolean unsubscribeFromIPX() {
    return IpxSubscriptions.unsubscribe(this, InfinitAPI.getInstance().getUserID());
  }

  /** Shows an advert banner under the page. */
  public void launchAd() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AdView ad = new AdView(InfinitWebViewActivity.this, AdSize.BANNER, "YOUR_INFINIT_AD_UNIT_ID");
        layout.addView(ad);
        ad.loadAd(new AdRequest());
      }
    });
  }
}
