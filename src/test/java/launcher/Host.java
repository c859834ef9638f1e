package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/** The host's part shared by the launchers and tests: running the main thread and reading the screen. */
public final class Host {

    /**
     * Runs the main thread, letting background work post back to it, until the condition holds or
     * ten seconds have passed; tells whether it holds.
     */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Lets the main thread's clock run on by the given time, running what falls due. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity's content, one visible view a line, indented by depth, with any text. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "  ", out);
        return out.toString();
    }

    static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** The log lines written under the given tags, in order, as "tag: message". */
    public static String log(String... tags) {
        List<String> wanted = Arrays.asList(tags);
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (wanted.contains(item.tag)) {
                out.append("  ").append(item.tag).append(": ").append(item.msg).append('\n');
            }
        }
        return out.toString();
    }
}
