/*
 * Tests the portal activity and its JavaScript bridge under Robolectric against a stub
 * PortalServer seeded from users.json. Each test opens the portal logged in as consumer c-1001,
 * takes the object the WebView registered under the name "InfinitAPI", and waits until the
 * InfinitAPI singleton reports a logged-in user; from then on both the bridge and the singleton
 * are driven directly. The tests cover login, account reads and updates, subscription requests
 * that come back unpaid, installed-game checks and launches, dialogs and adverts, link routing and
 * downloads through the WebView client, and the text of billing results.
 */
package com.zenritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenritra.InfinitAPI;
import com.zenritra.billing.GoogleIapException;
import com.zenritra.billing.GoogleIapHelper;
import com.zenritra.billing.GoogleIapResult;
import com.zenritra.billing.GoogleIapSkuDetails;
import com.zenritra.controller.InfinitWebChromeClient;
import com.zenritra.controller.InfinitWebViewClient;
import com.zenritra.controller.InfinitWebViewInterface;
import com.zenritra.util.Global;

import java.nio.file.Files;
import java.nio.file.Paths;

import launcher.Host;
import launcher.PortalLauncher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    PortalServer server;
    InfinitWebViewActivity portal;
    InfinitWebViewInterface page;
    InfinitAPI api;

    @Before
    public void openThePortalLoggedInAsTheStoredConsumer() throws Exception {
        server = new PortalServer(new String(Files.readAllBytes(Paths.get("src/test/resources/portal/users.json")), "UTF-8"));
        portal = PortalLauncher.open(server, "c-1001");
        // The bridge object the page would call, fetched from the WebView's shadow.
        page = (InfinitWebViewInterface) shadowOf(portal.webView).getJavascriptInterface("InfinitAPI");
        api = InfinitAPI.getInstance();
        // Login finishes asynchronously, so every test starts only once the singleton reports it.
        assertTrue(Host.until(() -> api.isUserLogged()));
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void loginTakesTheAccountTheServerAnswersAndARefusedLoginLogsOut() throws Exception {
        // All the account fields are joined into one string, so a single assertion shows every
        // field the login took from the server.
        assertEquals("Ann Lee|ann@example.com|1990-04-02|F|u-1|S|2026-12-01|2027-01-01|true",
                api.getUserName() + "|" + api.getUserEmail() + "|" + api.getUserAge() + "|" + api.getUserGender() + "|"
                        + api.getUserID() + "|" + api.getUserStatus() + "|" + api.getUserStartSubscription() + "|"
                        + api.getUserEndSubscription() + "|" + api.isUserRenewable());

        // An unknown consumer is refused, and that refusal logs the user out.
        api.setConsumerId("c-9999");
        api.startUserLogin();
        assertTrue(Host.until(() -> !api.isUserLogged()));
    }

    @Test
    public void thePortalPageLoadsJoinedToTheSdkAndTheProgressBarFollowsIt() {
        assertEquals(server.url() + "/portal?game_id=YOUR_INFINIT_GAME_ID", shadowOf(portal.webView).getLastLoadedUrl());
        assertTrue(shadowOf(portal.webView).getWebViewClient() instanceof InfinitWebViewClient);
        InfinitWebChromeClient chrome = (InfinitWebChromeClient) shadowOf(portal.webView).getWebChromeClient();

        // Below 100 the bar shows the progress; at 100 it is hidden with GONE.
        chrome.onProgressChanged(portal.webView, 40);
        assertEquals(40, portal.progressBar.getProgress());
        assertEquals(View.VISIBLE, portal.progressBar.getVisibility());
        chrome.onProgressChanged(portal.webView, 100);
        assertEquals(View.GONE, portal.progressBar.getVisibility());
    }

    @Test
    public void thePageReadsAndUpdatesTheAccountAndLogsInAnotherConsumer() throws Exception {
        page.updateCustomerInformations("Ann B. Lee", "annb@example.com", "1990-04-03", "F");
        JSONObject user = new JSONObject(page.getUserInformations(null));
        // user_renewable comes back as the string "1", and game_id is the configured placeholder
        // value.
        assertEquals("Ann B. Lee|annb@example.com|1|YOUR_INFINIT_GAME_ID", user.getString("user_name") + "|"
                + user.getString("user_email") + "|" + user.getString("user_renewable") + "|" + user.getString("game_id"));

        page.updateAccountInformations("E", "2026-01-01", "2026-02-01");
        // With the status set to E, the subscribe call returns the account's status and
        // subscription dates straight away as json.
        assertEquals("{\"user_end_sub\":\"2026-02-01\",\"user_status\":\"E\",\"user_start_sub\":\"2026-01-01\"}",
                page.subscribeUserWithStoreAndProduct("google", true));

        // Asking for another consumer returns an empty string and finishes the portal. The status
        // is C at once, and the new consumer's name follows when its login completes.
        assertEquals("", page.getUserInformations("c-2002"));
        assertTrue(portal.isFinishing());
        assertEquals("C", api.getUserStatus());
        assertTrue(Host.until(() -> "Bo Chen".equals(api.getUserName())));
        // The new consumer id is stored in the "zenritra" preferences.
        assertEquals("c-2002", portal.getSharedPreferences("zenritra", Context.MODE_PRIVATE).getString("consumer_id", null));
    }

    @Test
    public void aSubscriptionBuyIsAnsweredUnpaidReportedAndEnded() {
        assertNull(page.subscribeUserWithStoreAndProduct("google", false));
        // Both calls return null. Host.later(0) then runs the purchase's outcome, which ends with
        // buyInProgress cleared and a dialog naming response 3.
        assertNull(page.subscribeUserWithStoreAndProduct("google", true));
        Host.later(0);

        assertFalse(Global.buyInProgress);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Subscription", shadowOf(dialog).getTitle());
        assertEquals("Unable to buy YOUR_INFINIT_GAME_ID (response: 3:Billing Unavailable)", shadowOf(dialog).getMessage());
        // Once the buy has failed, the same call answers with json whose status is S.
        assertEquals("S", page.subscribeUserWithStoreAndProduct("google", true).replaceAll(".*\"user_status\":\"(\\w)\".*", "$1"));
    }

    @Test
    public void thePageSeesInstalledGamesAndLaunchesThem() {
        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.example.racer";
        shadowOf(portal.getPackageManager()).installPackage(racer);

        // Each key of the json map is answered with its own installed state, whatever value it was
        // sent with. Input that is not json gives null.
        assertEquals("{\"com.example.racer\":\"true\",\"com.example.chess\":\"false\"}",
                page.getInstalledGames("{\"com.example.racer\":\"false\",\"com.example.chess\":\"false\"}"));
        assertNull(page.getInstalledGames("not json"));
        assertTrue(page.isGameInstalled("com.example.racer"));
        assertFalse(page.isGameInstalled("com.example.chess"));

        page.launchGame("com.example.racer", "com.example.racer.Main");
        Intent launch = shadowOf(portal).getNextStartedActivity();
        assertEquals("com.example.racer.Main", launch.getComponent().getClassName());
        // The game starts in a new task with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launch.getFlags());
    }

    @Test
    public void thePageShowsMessagesAndAnAdvertUnsubscribesAndCloses() {
        page.showDialog("Welcome back", "Portal");
        page.showToast("Saved");
        page.launchAd();
        Host.later(0);
        assertEquals("Welcome back", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The advert is added as the last child of the portal layout.
        assertEquals("Advert for YOUR_INFINIT_AD_UNIT_ID",
                ((TextView) portal.layout.getChildAt(portal.layout.getChildCount() - 1)).getText().toString());

        assertFalse(page.unsubscribeFromIPX());
        page.closeWebView();
        assertTrue(portal.isFinishing());
    }

    @Test
    public void downloadLinksAreEnqueuedOtherHostsOpenTheBrowserAndPortalHostsStay() {
        WebView webView = portal.webView;
        InfinitWebViewClient client = (InfinitWebViewClient) shadowOf(webView).getWebViewClient();
        String apk = "http://downloads.orbitplay.example/games/racer.apk";

        // A link to an apk returns true, is loaded in the WebView, and leaves the client
        // registered as the download listener.
        assertTrue(client.shouldOverrideUrlLoading(webView, apk));
        assertEquals(apk, shadowOf(webView).getLastLoadedUrl());
        assertSame(client, shadowOf(webView).getDownloadListener());
        // Only this host returns false, which leaves the WebView to load the link itself. Other
        // hosts and mailto links return true and open through an activity started from the
        // singleton's context.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.paypal.example/pay"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://news.example/"));
        assertEquals("http://news.example/", shadowOf(api.getContext()).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.com"));
        assertEquals("mailto:help@example.com", shadowOf(api.getContext()).getNextStartedActivity().getDataString());

        client.onDownloadStart(apk, "agent", "", "application/vnd.android.package-archive", 100);
        client.onDownloadStart(apk.replace("racer", "chess"), "agent", "", "application/vnd.android.package-archive", 100);
        DownloadManager downloads = (DownloadManager) portal.getSystemService(Context.DOWNLOAD_SERVICE);
        // The two downloads get request ids 0 and 1 in the shadow manager.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        for (long id = 0; id < 2; id++) {
            shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // Each completion broadcast is expected to start exactly one install activity, with
            // the apk mime type and a path under /download.
            portal.sendBroadcast(completed(id));
            Host.later(0);

            Intent install = shadowOf(portal).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith(id == 0 ? "/download/racer.apk" : "/download/chess.apk"));
            assertNull(shadowOf(portal).getNextStartedActivity());
        }
        // A second broadcast for an id already handled starts nothing.
        portal.sendBroadcast(completed(1));
        Host.later(0);
        assertNull(shadowOf(portal).getNextStartedActivity());
    }

    /** The download manager's broadcast that the download with the id is done. */
    static Intent completed(long id) {
        return new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
    }

    /** The device's download manager, answering that the file is already there (reason 1009). */
    @Implements(DownloadManager.class)
    public static class FileAlreadyThere {
        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // Returns id 1 so that the completion broadcast for id 1 below matches this download.
            return 1;
        }

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // A single row in failed state with reason 1009, the answer every query for the
            // download gets.
            MatrixCursor cursor = new MatrixCursor(new String[] { DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON });
            cursor.addRow(new Object[] { DownloadManager.STATUS_FAILED, 1009 });
            return cursor;
        }
    }

    @Test
    @Config(shadows = FileAlreadyThere.class)
    public void aDownloadOfAFileAlreadyThereIsToldToTheUser() {
        ((InfinitWebViewClient) shadowOf(portal.webView).getWebViewClient())
                .onDownloadStart("http://downloads.orbitplay.example/games/racer.apk", "agent", "", "", 100);
        // The broadcast makes the portal query the download, find the failure and tell the user in
        // a dialog.
        portal.sendBroadcast(completed(1));
        Host.later(0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download", shadowOf(dialog).getTitle());
        assertEquals("This file has already been downloaded.", shadowOf(dialog).getMessage());
    }

    @Test
    public void billingResultsNameTheirResponseAndProductDetailsAreRead() throws Exception {
        // Messages are built as "code:description", with the caller's text followed by "(response:
        // ...)" when one is given. Codes without a description read "Unknown".
        assertEquals("3:Billing Unavailable", new GoogleIapResult(3, "").getMessage());
        assertEquals("Bought (response: 0:OK)", new GoogleIapResult(GoogleIapHelper.BILLING_RESPONSE_RESULT_OK, "Bought").getMessage());
        assertEquals("Refused (response: 7:Item Already Owned)", new GoogleIapException(7, "Refused").getMessage());
        assertEquals("-1005:Unknown", GoogleIapHelper.getResponseDesc(-1005));
        assertEquals("9:Unknown", GoogleIapHelper.getResponseDesc(9));

        // The product details are read from the json fields productId, type, price, title and
        // description.
        GoogleIapSkuDetails sku = new GoogleIapSkuDetails("{\"productId\":\"monthly\",\"type\":\"subs\",\"price\":\"€2.99\","
                + "\"title\":\"Monthly pass\",\"description\":\"All games\"}");
        assertEquals("monthly|subs|€2.99|Monthly pass|All games",
                sku.getSku() + "|" + sku.getType() + "|" + sku.getPrice() + "|" + sku.getTitle() + "|" + sku.getDescription());
    }
}
