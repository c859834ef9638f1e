/*
 * Steers navigation and downloads for the activity's WebView. Navigation to the download host
 * loads in place and makes this client the download listener. onDownloadStart then queues the file
 * with the system DownloadManager and registers a one-shot completion receiver. A successful
 * download opens the file as a package archive. A failure with the reason "1009" shows an alert.
 * Hosts outside the allowed substrings open in an external browser. downloadManager and
 * downloadPath are overwritten by each new download.
 */
package com.zenritra.controller;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.resources.StringIds;
import com.zenritra.InfinitAPI;
import com.zenritra.view.InfinitWebViewActivity;

import java.io.File;

public class InfinitWebViewClient extends WebViewClient implements DownloadListener {

  InfinitWebViewActivity activity;

  String downloadPath;
   
  DownloadManager downloadManager;

  /**
   * Holds only the most recently enqueued id; each completion receiver checks against its own
   * captured id instead.
   */
  Long downloadId;

  public InfinitWebViewClient(InfinitWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    if (InfinitAPI.debug) Log.d("OrbitPlay","On Download start");
    downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    String[] pathSegments = url.split("/");
    String fileName = pathSegments[pathSegments.length - 1];
    downloadPath = Environment.getExternalStorageDirectory()+"/download/" + fileName;
    if (InfinitAPI.debug) Log.d("OrbitPlay", "File path will be: " + downloadPath);
    final File downloadFile = new File(downloadPath);
    // mkdir creates only the last directory, so the storage root must already exist.
    if (!downloadFile.getParentFile().exists()) downloadFile.getParentFile().mkdir(); 
    request.setDestinationUri(Uri.fromFile(downloadFile));
    // Each download's receiver keeps its own id and file, so a later download replaces neither.
    final long id = downloadId = downloadManager.enqueue(request);

    BroadcastReceiver onComplete = new BroadcastReceiver() {
      public void onReceive(Context ctxt, Intent intent) {
        // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so other ids are ignored and
        // this receiver stays registered until its own id arrives.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return;
        // The receiver unregisters before anything else, so its handling runs once per download.
        activity.unregisterReceiver(this);
        if (InfinitAPI.debug) Log.d("OrbitPlay", "Download complete");
        DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
        myDownloadQuery.setFilterById(id);
        Cursor c = downloadManager.query(myDownloadQuery);
        // If the query finds no row for the id, nothing is shown, but the cursor is still closed
        // below.
        if(c.moveToFirst()) {
          int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
          if (c.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
            if(InfinitAPI.debug)Log.d("OrbitPlay", "Download successful");
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
            if(InfinitAPI.debug)Log.d("OrbitPlay", "apk file path: " + downloadFile);
            // The package-archive MIME type lets the system route this view intent to an installer
            // for the file.
            promptInstall.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
            activity.startActivity(promptInstall);
          } else {
            String reason = c.getString(c.getColumnIndex(DownloadManager.COLUMN_REASON));
            if(InfinitAPI.debug)Log.d("OrbitPlay", "Download failed, reason: " + reason);
            // The reason column is read as text and compared to "1009"; any other failure is only
            // logged.
            if (reason.equals("1009")) {
              // The alert is posted to the activity's UI thread, where dialogs must be shown.
              activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  InfinitAPI.getInstance().showCustomAlertMessage(activity.getApplicationContext().getString(StringIds.zenritra_error_file_already_exist), "Download");		    
                }
              });
            }
          }
        }
        c.close();
      }
    };
    activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    if (InfinitAPI.debug) Log.d("OrbitPlay","Download enqueued"); 
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if(InfinitAPI.debug) Log.d("OrbitPlay","Try to load url: " + url);
    if(InfinitAPI.debug) Log.d("OrbitPlay","host: " + Uri.parse(url).getHost());
    // A match loads the URL in this same view and installs this client as the download listener,
    // which is what routes file links to onDownloadStart.
    if ("downloads.orbitplay.example".equals(Uri.parse(url).getHost())) {
      // Load the URL manually
      view.loadUrl(url); 
      view.setDownloadListener(this);

      // Return true to stop loading the URL
      return true;
    } else if (Uri.parse(url).getHost() == null || ! Uri.parse(url).getHost().contains("orbitplay") && 
        ! Uri.parse(url).getHost().contains("paypal") &&
        ! Uri.parse(url).getHost().contains("ipx") &&
        ! Uri.parse(url).getHost().contains("details") &&
      ! Uri.parse(url).getHost().contains("amazon")) {
      Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // The browser is started from the API's context, not from this activity.
      InfinitAPI.getInstance().getContext().startActivity(launchBrowser);
      return true;
    } else {
      // Returning false lets the WebView load allowed hosts itself.
      return false;
    }
  }
  
}
