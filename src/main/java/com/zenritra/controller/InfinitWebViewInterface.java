/*
 * Exposes string-based calls for a web view activity. It closes the activity, launches games and
 * ads, and reports which packages are installed. It also starts purchases and reads or updates
 * user and subscription data in the InfinitAPI singleton. Results go back as JSON text, null or an
 * empty string. getUserInformations may block its caller while it waits for login. UI work such as
 * dialogs and toasts is posted to the UI thread of the API's context.
 */
package com.zenritra.controller;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.zenritra.InfinitAPI;
import com.zenritra.util.Global;
import com.zenritra.view.InfinitWebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfinitWebViewInterface {

  InfinitWebViewActivity activity;

  public InfinitWebViewInterface(InfinitWebViewActivity activity) {
    this.activity = activity;
  }

  public void closeWebView() {
    activity.finish();
  }

  public boolean unsubscribeFromIPX() {
    return activity.unsubscribeFromIPX();
  }

  /**
   * filePath is used as the class name of the component, and the flags start it in a new task that
   * replaces any existing task stack.
   */
  public void launchGame(String packageName, String filePath) {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.setComponent(new ComponentName(packageName, filePath));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
               Intent.FLAG_ACTIVITY_CLEAR_TASK); 
    activity.startActivity(intent);
  }

  public void launchAd() {
    activity.launchAd();
  }

  /**
   * The input is a JSON object whose keys are package names. Each key that matches an installed
   * package gets the value "true", and all other keys keep their input value. For example,
   * {"a.x":"false","b.y":"false"} with only b.y installed returns {"a.x":"false","b.y":"true"}.
   * Malformed input returns null.
   */
  public String getInstalledGames(String packages) {
    if (InfinitAPI.debug) Log.d("OrbitPlay","call to getInstalledGames with json: "+packages);
    JSONObject json;
    try {
      json = new JSONObject(packages);
      JSONArray packageNames = json.names();
      List<PackageInfo> installedGames = activity.getPackageManager().getInstalledPackages(0);
      for (int i = 0; i < installedGames.size(); i++) {
        // names() is null for an empty object, which the guard handles by skipping the inner loop.
        // The work grows as installed packages times keys.
        for (int j = 0; packageNames != null && j < packageNames.length(); j++) {
          String name = packageNames.getString(j);
          if (installedGames.get(i).packageName.equals(name)) {
            if (InfinitAPI.debug) Log.d("OrbitPlay","package found: "+name);
            json.put(name, "true");
          }
        }
      }
      if (InfinitAPI.debug) Log.d("OrbitPlay","successfully retrived installed games list. Returned Json: " + json.toString());
      return json.toString();
    } catch (JSONException e) {
      if (InfinitAPI.debug) Log.e("OrbitPlay","JSON error during getInstalledGames; error: "+e.toString());
      return null;
    }
  }

  /**
   * Linear scan over all installed packages that stops at the first exact name match.
   */
  public boolean isGameInstalled(String packageName) {
    List<PackageInfo> installedGames = activity.getPackageManager().getInstalledPackages(0);
    boolean res = false;
    for (int i = 0; i < installedGames.size(); i++) {
      if (installedGames.get(i).packageName.equals(packageName)) {
        res = true;
        break;
      }
    }
    return res;
  }

  public void updateCustomerInformations(String name, String email, String birthday, String sex) {
    InfinitAPI.getInstance().setUserName(name);
    InfinitAPI.getInstance().setUserEmail(email);
    InfinitAPI.getInstance().setUserAge(birthday);
    InfinitAPI.getInstance().setUserGender(sex);
  }

  /**
   * With endOfSub false, a buy is started: the flag is set, the store is recorded, the buy process
   * is launched, and null is returned. With endOfSub true and no buy in progress, the current
   * subscription state is returned as JSON. While a buy is in progress, it returns null.
   */
  public String subscribeUserWithStoreAndProduct(String strStore, boolean endOfSub) {
    if (!endOfSub) {
      if (InfinitAPI.debug) Log.d("OrbitPlay","Try to subscribe user with store: " + strStore);
      Global.buyInProgress = true;
      activity.setStore(strStore);
      activity.launchBuyProcess();
      return null;
    } else if(!Global.buyInProgress) {
			HashMap<String, String> subInformations = new HashMap<String, String>();
			// Null subscription dates become "" so each key is always present in the JSON.
			subInformations.put("user_start_sub", (InfinitAPI.getInstance().getUserStartSubscription() == null) ? "" : InfinitAPI.getInstance().getUserStartSubscription());
			subInformations.put("user_end_sub", (InfinitAPI.getInstance().getUserEndSubscription() == null) ? "" : InfinitAPI.getInstance().getUserEndSubscription());
			subInformations.put("user_status", InfinitAPI.getInstance().getUserStatus());
			JSONObject json = new JSONObject(subInformations);
			if (InfinitAPI.debug) Log.d("OrbitPlay","User subscription end with data:\n" + json.toString());
			return json.toString();
    } else {
      return null;
    }
  }

  public String getUserInformations(String consumerId) {
    if (InfinitAPI.debug) Log.d("OrbitPlay", "Try to retrive user informations from JS start.");
    if (InfinitAPI.debug) Log.d("OrbitPlay", "ConsumerId: " + consumerId);
    // A null consumerId means "read the user data". A non-null one triggers a fresh login and
    // closes the view.
    if (consumerId == null) {
      int timeCount = 0;
      // Wait up to 30 seconds for the user login to complete
      while (! InfinitAPI.getInstance().isUserLogged()) {
        if (timeCount>=30) {
          if (InfinitAPI.debug) Log.e("OrbitPlay", "Unable to retrive user informations for javascript after 30sec");
          return null;
        } else {
          timeCount++;
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
          }
        }
      }
      HashMap<String, Object> userInformations = new HashMap<String, Object>();
      userInformations.put("user_name", InfinitAPI.getInstance().getUserName());
      userInformations.put("user_email", InfinitAPI.getInstance().getUserEmail());
      userInformations.put("user_age", InfinitAPI.getInstance().getUserAge());
      userInformations.put("user_gender", (InfinitAPI.getInstance().getUserGender() == null) ? "" : InfinitAPI.getInstance().getUserGender());
      userInformations.put("user_id", (InfinitAPI.getInstance().getUserID() == null) ? "" : InfinitAPI.getInstance().getUserID());
      userInformations.put("user_locale", Locale.getDefault().toString());
      userInformations.put("user_start_sub", (InfinitAPI.getInstance().getUserStartSubscription() == null) ? "" : InfinitAPI.getInstance().getUserStartSubscription());
      userInformations.put("user_end_sub", (InfinitAPI.getInstance().getUserEndSubscription() == null) ? "" : InfinitAPI.getInstance().getUserEndSubscription());
      userInformations.put("user_status", InfinitAPI.getInstance().getUserStatus());
      // The renewable flag is sent as "1" or "0" rather than as a boolean.
      userInformations.put("user_renewable", (InfinitAPI.getInstance().isUserRenewable()) ? "1" : "0");
      userInformations.put("game_id", InfinitAPI.getGameId());
      JSONObject json = new JSONObject(userInformations);
      if (InfinitAPI.debug) Log.d("OrbitPlay", "User informations for javascript retrived successfully; json returned:\n" + json.toString());
      return json.toString();
    } else {		
      if (InfinitAPI.debug) Log.d("OrbitPlay", "Retry quiet login and close webview");
      // The consumer id is stored before startUserLogin is called, then the status is set to "C"
      // and the activity finishes. The empty-string return tells a caller apart from the null
      // timeout result.
      InfinitAPI.getInstance().setConsumerId(consumerId);
      InfinitAPI.getInstance().startUserLogin();
      InfinitAPI.getInstance().setUserStatus("C");
      activity.finish();
      return "";
    }
  }

  /**
   * Values are stored exactly as given, with no null or format checks.
   */
  public void updateAccountInformations(String status, String startSub, String endSub) {
    InfinitAPI.getInstance().setUserStartSubscription(startSub);
    InfinitAPI.getInstance().setUserEndSubscription(endSub);
    InfinitAPI.getInstance().setUserStatus(status);
  }

  public void showDialog(final String message, final String title) {
    // The alert is posted to the API context's UI thread, because this method may be called off
    // that thread.
    InfinitAPI.getInstance().getContext().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        InfinitAPI.getInstance().showCustomAlertMessage(message, title);
      }
    });
  }

  public void showToast(final String message) {
    // Like showDialog, the toast is posted to the API context's UI thread.
    InfinitAPI.getInstance().getContext().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        InfinitAPI.getInstance().showCustomToastMessage(message);
      }
    });
  }

}
