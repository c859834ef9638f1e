package launcher;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrora.listeners.SurveyClosedListener;
import com.talrora.overlay.SurveyOverlay;
import com.talrora.types.IndicatorPosition;
import com.talrora.util.BitmapHasher;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SurveyApiServer;

/**
 * The survey library's example: an activity hosting the overlay as an app would, against the survey
 * API stand-in serving -Dsurvey= (a survey or award json file). It taps the answers of -Danswers=
 * by their text, comma separated, and prints what the screen shows at each step, the closes the
 * activity was told of and what the server recorded, or that nothing was loaded: -Dtest=SurveyExample.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyExample {

    /** The app's activity, which counts the times it is told that the panel or the edu view closed. */
    public static class HostActivity extends Activity implements SurveyClosedListener {
        public int closed = 0;

        @Override
        public void onSurveyClosed() {
            closed++;
        }
    }

    /** An overlay in a new activity that has stored its device id and API key, and shows what it loads. */
    public static SurveyOverlay host(IndicatorPosition position) {
        Activity activity = Robolectric.setupActivity(HostActivity.class);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        BitmapHasher.savePreference(activity, "API_KEY", "key-1");
        SurveyOverlay overlay = new SurveyOverlay(activity, activity, position, 10);
        activity.addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setListener(loaded -> loaded.onSurveyReady(true));
        return overlay;
    }

    /** Taps the first visible view under the root whose text is the given text; tells whether there was one. */
    public static boolean tap(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void step(String what, SurveyOverlay overlay) {
        System.out.println(what + ", the screen shows:\n" + Host.screen(overlay.getActivity()));
    }

    @Test
    public void example() throws Exception {
        SurveyApiServer server = new SurveyApiServer(new File(System.getProperty("survey", "src/test/resources/survey/survey.json")));
        System.setProperty("talrora.api", server.url());
        SurveyOverlay.setInWorkingMode(true);
        final SurveyOverlay overlay = host(IndicatorPosition.BOTTOM_RIGHT);

        BitmapHasher.sendRegister(overlay.getActivity(), overlay, false);
        Host.until(() -> overlay.getChildCount() > 0);
        Host.later(2000);
        step("Loaded", overlay);
        if (overlay.getChildCount() == 0) {
            System.out.println("Nothing was loaded: the survey API had no survey or award for this device.");
            server.stop();
            return;
        }

        View backdrop = overlay.getChildAt(0);
        if (backdrop.getVisibility() == View.VISIBLE) {
            backdrop.performClick();
            Host.later(2000);
            step("Backdrop tapped", overlay);
        }
        View indicator = overlay.getChildAt(overlay.getChildCount() - 1);
        if (indicator.getVisibility() == View.VISIBLE) {
            indicator.performClick();
            Host.later(1000);
            step("Indicator tapped", overlay);
        }
        for (String answer : System.getProperty("answers", "No,Strategy").split(",")) {
            if (answer.isEmpty()) {
                continue;
            }
            System.out.println("Tap \"" + answer + "\": " + tap(overlay, answer));
            step("Then", overlay);
        }
        for (String button : new String[] { "DONE", "OK" }) {
            if (tap(overlay, button)) {
                Host.later(2000);
                step("Tap " + button, overlay);
            }
        }
        // the reports, and the register that follows submitted answers, reach the server in their own time
        for (int seen = -1; seen != server.posts().size();) {
            seen = server.posts().size();
            long quiet = System.currentTimeMillis() + 1000;
            Host.until(() -> System.currentTimeMillis() > quiet);
        }
        System.out.println("The activity was told of " + ((HostActivity) overlay.getActivity()).closed + " close(s).");
        System.out.println("The server recorded:");
        for (Map<String, String> post : server.posts()) {
            System.out.println("  " + post);
        }
        server.stop();
    }
}
