package com.zenritra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zenritra.controller.InfinitAPIHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The portal SDK's entry point. It holds the game's id and key, logs the user in against the
 * portal server with the consumer id, and keeps the user's account for the portal page. The
 * server's base address is the system property "zenritra.server", whose default is the portal's
 * host.
 */
public class InfinitAPI {

  public static boolean debug = false;

  static final int MSG_LOGIN = 1;

  private static String gameId;
  private static String apiKey;
  private static InfinitAPI instance;

  private final Activity context;
  private final InfinitAPIHandler handler;

  private String consumerId;
  private boolean userLogged = false;
  private boolean userRenewable = false;
  private String userName;
  private String userEmail;
  private String userAge;
  private String userGender;
  private String userID;
  private String userStartSubscription;
  private String userEndSubscription;
  private String userStatus;

  /** Becomes the instance that getInstance returns, with the consumer id stored by an earlier login. */
  public InfinitAPI(Activity activity) {
    context = activity;
    handler = new InfinitAPIHandler(this);
    consumerId = activity.getSharedPreferences("zenritra", Context.MODE_PRIVATE).getString("consumer_id", null);
    instance = this;
  }

  public static InfinitAPI getInstance() { return instance; }
  public static void setGameId(String id) { gameId = id; }
  public static String getGameId() { return gameId; }
  public static void setApiKey(String key) { apiKey = key; }

  /** The portal server's address for a path. */
  public static String serverUrl(String path) {
    return System.getProperty("zenritra.server", "http://www.orbitplay.example") + path;
  }

  public Activity getContext() { return context; }

  /** Logs the user in the background; the server's answer reaches handleMessage on this thread. */
  public void startUserLogin() {
    final String consumer = consumerId;
    new Thread(new Runnable() {
      @Override
      public void run() {
        handler.sendMessage(handler.obtainMessage(MSG_LOGIN, login(consumer)));
      }
    }).start();
  }

  /** The account the server answers for the consumer id, or null when it refuses or cannot be reached. */
  private static JSONObject login(String consumer) {
    try {
      HttpPost post = new HttpPost(serverUrl("/login"));
      List<NameValuePair> fields = new ArrayList<NameValuePair>(3);
      fields.add(new BasicNameValuePair("game_id", gameId));
      fields.add(new BasicNameValuePair("api_key", apiKey));
      fields.add(new BasicNameValuePair("consumer_id", consumer));
      post.setEntity(new UrlEncodedFormEntity(fields));
      HttpResponse response = new DefaultHttpClient().execute(post);
      String body = EntityUtils.toString(response.getEntity());
      return (response.getStatusLine().getStatusCode() == 200) ? new JSONObject(body) : null;
    } catch (Exception e) {
      if (debug) Log.e("OrbitPlay", "Login failed: " + e);
      return null;
    }
  }

  /** A login answer logs the user in with its account, or logs the user out when it was refused. */
  public void handleMessage(Message msg) {
    if (msg.what == MSG_LOGIN) {
      JSONObject user = (JSONObject) msg.obj;
      userLogged = (user != null);
      if (user != null) {
        userName = user.optString("user_name");
        userEmail = user.optString("user_email");
        userAge = user.optString("user_age");
        userGender = user.optString("user_gender");
        userID = user.optString("user_id");
        userStatus = user.optString("user_status");
        userStartSubscription = user.optString("user_start_sub");
        userEndSubscription = user.optString("user_end_sub");
        userRenewable = user.optBoolean("user_renewable");
      }
      if (debug) Log.d("OrbitPlay", "User logged: " + userLogged);
    }
  }

  public void showCustomAlertMessage(String message, String title) {
    new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
  }

  public void showCustomToastMessage(String message) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
  }

  /** Kept for the quiet login of later starts. */
  public void setConsumerId(String id) {
    consumerId = id;
    context.getSharedPreferences("zenritra", Context.MODE_PRIVATE).edit().putString("consumer_id", id).commit();
  }
  public boolean isUserLogged() { return userLogged; }
  public boolean isUserRenewable() { return userRenewable; }
  public String getUserName() { return userName; }
  public void setUserName(String name) { userName = name; }
  public String getUserEmail() { return userEmail; }
  public void setUserEmail(String email) { userEmail = email; }
  public String getUserAge() { return userAge; }
  public void setUserAge(String age) { userAge = age; }
  public String getUserGender() { return userGender; }
  public void setUserGender(String gender) { userGender = gender; }
  public String getUserID() { return userID; }
  public String getUserStartSubscription() { return userStartSubscription; }
  public void setUserStartSubscription(String start) { userStartSubscription = start; }
  public String getUserEndSubscription() { return userEndSubscription; }
  public void setUserEndSubscription(String end) { userEndSubscription = end; }
  public String getUserStatus() { return userStatus; }
  public void setUserStatus(String status) { userStatus = status; }
}
