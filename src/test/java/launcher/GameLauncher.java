package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts a build of the game as the device would and prints what the screen shows and what
 * happened: -Dtest=GameLauncher#pbswitch or #aswitch, with -Dflags= the MainActivity flags to
 * switch on, comma separated, as building that variant would; "!advertsEnabled" switches one off.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void pbswitch() throws Exception {
        launch(uk.co.pellatra.pbswitch.MainActivity.class);
    }

    /**
     * The aswitch variant needs its own application class, so this test swaps it in through
     * Config. The launch printout then names that class instead of the default application.
     */
    @Test
    @Config(application = uk.co.pellatra.aswitch.MainApplication.class)
    public void aswitch() throws Exception {
        launch(uk.co.pellatra.aswitch.MainActivity.class);
    }

    /** Starts the build's activity with the flags switched on or off. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, String flags) throws Exception {
        // The controller is only built here and no lifecycle call has been made, so flags written
        // into the bare instance are already in place when onCreate reads them.
        ActivityController<T> game = Robolectric.buildActivity(type);
        // Blank and empty entries are skipped, so an empty -Dflags leaves every field at its
        // declared default. For example, "advertsEnabled, !samsungStore" sets advertsEnabled to
        // true and samsungStore to false.
        for (String flag : flags.split(",")) {
            if (flag.trim().length() > 0) {
                // Each name must be a boolean field declared on this class itself, because
                // getDeclaredField does not search superclasses and throws NoSuchFieldException
                // otherwise. Every "!" is stripped from the name, not only a leading one.
                java.lang.reflect.Field field = type.getDeclaredField(flag.trim().replace("!", ""));
                field.setAccessible(true);
                field.setBoolean(game.get(), !flag.trim().startsWith("!"));
            }
        }
        // setup runs create, start and resume (and the steps between them), so the returned
        // activity is already showing its intro.
        return game.setup();
    }

    static <T extends Activity> void launch(Class<T> type) throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<T> game = start(type, System.getProperty("flags", ""));
        System.out.println("Screen during the intro:\n" + Host.screen(game.get()));
        // Moving the clock 100 ms lets work the activity posted during setup run, for example a
        // refusal dialog.
        Host.later(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf((android.app.AlertDialog) dialog).getTitle());
        }
        // A build that refused its licence is already finishing, so the intro steps are skipped
        // for it.
        if (!game.get().isFinishing()) {
            Host.later(3000);
            System.out.println("Screen after the intro:\n" + Host.screen(game.get()));
            // GameTest shows that after the intro this key is not consumed and does not finish the
            // activity.
            System.out.println("Key A after the intro goes to PellatraActivity, consumed: " + game.get().onKeyDown(KeyEvent.KEYCODE_A,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)) + ", finishing: " + game.get().isFinishing());
        }
        // The lifecycle is unwound in the order Android requires. onTerminate is then called by
        // hand so the application's teardown log appears in the printout.
        game.pause().stop().destroy();
        RuntimeEnvironment.getApplication().onTerminate();
        System.out.println("Activity finishing: " + game.get().isFinishing() + "\nWhat happened:\n"
                + Host.log("Pellatra", "SWITCH", "FlurryAgent", "AdView", "LicenseChecker", "Zirconia", "PocketChange"));
    }
}
