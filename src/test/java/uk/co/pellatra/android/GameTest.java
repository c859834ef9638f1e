package uk.co.pellatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritra.InfinitAPI;
import com.zenritra.view.InfinitWebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.GameLauncher;
import launcher.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PortalServer;
import uk.co.pellatra.pbswitch.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    static ActivityController<MainActivity> start(String flags) throws Exception {
        return GameLauncher.start(MainActivity.class, flags);
    }

    /**
     * This is the view last passed to setContentView, so it changes from the intro to the game
     * view.
     */
    static View screen(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        // Messages are returned in the order they were logged, so tests can assert on sequences.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startInitialisesTheModulesShowsTheIntroThenTheGameViewWithItsBanner() throws Exception {
        MainActivity game = start("").get();

        assertEquals(Arrays.asList("Application module initialised.", "RamPak switch.midi loaded: 26 bytes.",
                "SaveDataUtility module initialised.", "EmailUtility module initialised.", "Activity module initialised."),
                logs("Pellatra"));
        assertEquals(26, PellatraRamPakLoaderModule.ramPak.length);
        assertEquals("Switch", ((TextView) screen(game)).getText().toString());

        // Moving the clock by exactly the intro length is what swaps in the game view.
        Host.later(PellatraActivity.INTRO_MILLIS);
        assertSame(game.contentView, screen(game));
        assertEquals("Advert for YOUR_ADMOB_PUBLISHER_ID",
                ((TextView) ((ViewGroup) game.contentView).getChildAt(0)).getText().toString());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void anyKeyDuringTheIntroFinishesTheGameAfterItKeysReachTheActivity() throws Exception {
        // One key is sent to two fresh activities, one during the intro and one after it.
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        MainActivity during = start("").get();
        assertTrue(during.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertTrue(during.isFinishing());

        MainActivity after = start("").get();
        Host.later(PellatraActivity.INTRO_MILLIS);
        assertFalse(after.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertFalse(after.isFinishing());
    }

    @Test
    public void eachStartLogsOneDistributionEventChosenByTheFirstFlagSet() throws Exception {
        // The ZenriTra case opens the portal, which needs a server; this one has no users.
        System.setProperty("zenritra.server", new PortalServer("{}").url());
        // Priority comes from the game, not from the order of the flags. For example,
        // "pocketChangeEnabled,nazaraStore" still gives Nazara, and the other pairs rank ZenriTra
        // over Samsung over Nazara.
        String[][] cases = { { "", "Market Free" }, { "!advertsEnabled", "Market Paid" }, { "nazaraStore", "Nazara" },
                { "pocketChangeEnabled,nazaraStore", "Nazara" }, { "samsungStore,nazaraStore", "Samsung" },
                { "zenriTraEnabled,samsungStore", "ZenriTra" }, { "pocketChangeEnabled", "Pocket Change" } };
        for (String[] flagsAndEvent : cases) {
            // Without this reset, the lines from earlier cases would build up in the logs.
            ShadowLog.reset();
            // stop() runs onStop, which is where the expected "session ended" line comes from.
            start(flagsAndEvent[0]).stop();
            // The flag string is the assertion message, so a failure names its case.
            assertEquals(flagsAndEvent[0], Arrays.asList("session started for key YOUR_FLURRY_API_KEY",
                    "event: " + flagsAndEvent[1], "session ended"), logs("FlurryAgent"));
        }
    }

    @Test
    public void theLicenceBuildShowsItsLayoutThenTheRefusalDialogAndTearsTheCheckDown() throws Exception {
        ActivityController<MainActivity> game = start("licenseCheckEnabled");
        assertEquals("Checking licence…", ((TextView) screen(game.get())).getText().toString());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Application not licensed", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Host.later(0) runs the work the click posted before the started intent is read.
        Host.later(0);
        assertEquals("market://details?id=com.playboxgames.pbswitch",
                shadowOf(game.get()).getNextStartedActivity().getDataString());
        assertTrue(game.get().isFinishing());

        game.destroy();
        assertEquals(Arrays.asList("check refused", "destroyed"), logs("LicenseChecker"));
    }

    @Test
    public void theSamsungBuildIsRefusedByZirconiaAndFinishes() throws Exception {
        MainActivity game = start("samsungStore").get();
        Host.later(0);
        assertEquals("This copy of the game is not licensed.", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }

    @Test
    public void thePocketChangeBuildInitialisesTheServiceAndStartsItOnStart() throws Exception {
        start("pocketChangeEnabled");
        // Both lines come from setup alone: initialisation first, then the session start.
        assertEquals(Arrays.asList("initialised for key YOUR_POCKETCHANGE_APP_KEY in test mode", "session started"),
                logs("PocketChange"));
    }

    @Test
    public void theZenriTraBuildSetsUpThePortalSdkAndOpensThePortal() throws Exception {
        System.setProperty("zenritra.server", new PortalServer("{}").url());
        MainActivity game = start("zenriTraEnabled").get();
        assertEquals("YOUR_INFINIT_GAME_ID", InfinitAPI.getGameId());
        // InfinitAPI is a singleton, so this checks that the game registered itself as the SDK's
        // context.
        assertSame(game, InfinitAPI.getInstance().getContext());
        assertEquals(InfinitWebViewActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(application = uk.co.pellatra.aswitch.MainApplication.class)
    public void theAswitchBuildStartsOnItsOwnLibraryAndItsApplicationTerminatesTheModule() throws Exception {
        uk.co.pellatra.aswitch.MainActivity game = GameLauncher.start(uk.co.pellatra.aswitch.MainActivity.class, "").get();
        Host.later(PellatraActivity.INTRO_MILLIS);
        assertSame(game.contentView, screen(game));

        RuntimeEnvironment.getApplication().onTerminate();
        // Only the last Pellatra line is checked, after the start-up lines that come before it.
        assertEquals("Application module terminated.", logs("Pellatra").get(logs("Pellatra").size() - 1));
    }
}
