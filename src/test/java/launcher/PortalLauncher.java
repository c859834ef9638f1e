package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.zenritra.InfinitAPI;
import com.zenritra.controller.InfinitWebViewInterface;
import com.zenritra.view.InfinitWebViewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.PortalServer;
import uk.co.pellatra.pbswitch.MainActivity;

/**
 * Starts the pbswitch build with the portal switched on against the portal server stand-in, holding
 * the users of -Dusers= (a json file), with -Dconsumer= the consumer id an earlier login stored.
 * Then it makes the portal page's calls and prints what the server answered and what the script
 * interface returned: -Dtest=PortalLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalLauncher {

    /** Starts the game with the portal on, as its server's users, and opens the portal screen it asks for. */
    public static InfinitWebViewActivity open(PortalServer server, String consumerId) throws Exception {
        System.setProperty("zenritra.server", server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences("zenritra", Context.MODE_PRIVATE).edit()
                .putString("consumer_id", consumerId).commit();
        MainActivity game = GameLauncher.start(MainActivity.class, "zenriTraEnabled").get();
        return Robolectric.buildActivity(InfinitWebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** The portal's WebView, under its progress bar. */
    public static WebView webView(InfinitWebViewActivity portal) {
        return (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) portal.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
    }

    @Test
    public void portal() throws Exception {
        PortalServer server = new PortalServer(new String(Files.readAllBytes(
                new File(System.getProperty("users", "src/test/resources/portal/users.json")).toPath()), "UTF-8"));
        InfinitWebViewActivity portal = open(server, System.getProperty("consumer", "c-1001"));
        final InfinitAPI api = InfinitAPI.getInstance();
        System.out.println("Quiet login, logged in: " + Host.until(() -> api.isUserLogged()));
        System.out.println("Portal page: " + shadowOf(webView(portal)).getLastLoadedUrl() + "\nScreen:\n" + Host.screen(portal));

        InfinitWebViewInterface page = (InfinitWebViewInterface) shadowOf(webView(portal)).getJavascriptInterface("InfinitAPI");
        System.out.println("getUserInformations(null): " + (api.isUserLogged() ? page.getUserInformations(null) : "(not logged in)"));
        System.out.println("subscribeUserWithStoreAndProduct(google, false): " + page.subscribeUserWithStoreAndProduct("google", false));
        Host.later(0);
        System.out.println("Dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        System.out.println("subscribeUserWithStoreAndProduct(google, true): " + page.subscribeUserWithStoreAndProduct("google", true));
        System.out.println("getInstalledGames: " + page.getInstalledGames("{\"com.playboxgames.pbswitch\":\"false\",\"com.example.racer\":\"false\"}"));
        System.out.println("unsubscribeFromIPX: " + page.unsubscribeFromIPX());
        page.launchAd();
        Host.later(0);
        System.out.println("Screen after launchAd:\n" + Host.screen(portal));
        server.stop();
    }
}
