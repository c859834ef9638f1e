/*
 * Exercises SurveyOverlay on screen under Robolectric: the indicator, panel, backdrop and edu view
 * as the overlay changes state, the answering of questions, the award view, and the report each
 * user action posts to a stub API server. Most tests load parsed json with its images stripped
 * straight into a hosted overlay, then let delayed work run with Host.later before they inspect
 * views. Screens are checked through Host.screen's text dump, and the recorded posts are reduced
 * to "path survey-id" strings in arrival order.
 */
package com.talrora.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talrora.Surveys;
import com.talrora.types.IndicatorPosition;
import com.talrora.types.IntrusionType;
import com.talrora.types.OverlayState;
import com.talrora.util.BitmapHasher;
import com.talrora.widget.MultiChoiceButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import launcher.Host;
import launcher.SurveyExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.SurveyApiServer;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    SurveyApiServer server;

    @Before
    public void startTheApi() throws Exception {
        server = new SurveyApiServer(new File("src/test/resources/survey/survey.json"));
        System.setProperty("talrora.api", server.url());
    }

    @After
    public void stopTheApi() {
        server.stop();
    }

    /** A hosted overlay that has loaded the example survey (or award) with the intrusion and no images. */
    SurveyOverlay loaded(String file, int intrusion) throws Exception {
        SurveyOverlay overlay = SurveyExample.host(IndicatorPosition.BOTTOM_RIGHT);
        String json = Surveys.withoutImages(Surveys.json(file, server), intrusion);
        // The parsers get a null activity here. Because withoutImages leaves nothing to fetch,
        // parsing finishes inside the Surveys helper, and award.json goes through the competition
        // parser.
        overlay.loadSurvey(file.equals("award.json") ? Surveys.award(null, json) : Surveys.survey(null, json), false);
        // Lets three seconds of delayed work run, so the overlay has settled before the test
        // inspects it.
        Host.later(3000);
        return overlay;
    }

    /** The paths and ids the server has recorded since the given count, once they are in. */
    List<String> reports(int from, int count) throws Exception {
        // Waits for at least from + count posts but returns every post from "from" onward, so an
        // extra post makes the caller's exact list comparison fail.
        assertTrue(Host.until(() -> server.posts().size() >= from + count));
        List<String> reports = new ArrayList<String>();
        for (Map<String, String> post : server.posts().subList(from, server.posts().size())) {
            // The common path prefix is dropped. An award's reports show survey id 0 here.
            reports.add(post.get("path").replace("/v1/device/", "") + " " + post.get("s_id"));
        }
        return reports;
    }

    static String screen(SurveyOverlay overlay) {
        return Host.screen(overlay.getActivity());
    }

    /** The times the hosting activity was told that the panel or the edu view closed. */
    static int closes(SurveyOverlay overlay) {
        // HostActivity counts in "closed" each time the overlay reports a close.
        return ((SurveyExample.HostActivity) overlay.getActivity()).closed;
    }

    static ViewGroup choices(SurveyOverlay overlay) {
        // The choice buttons are found by position, as child 3 of the panel's second child, so any
        // change to the panel layout moves them.
        return (ViewGroup) ((ViewGroup) overlay.panel.getChildAt(1)).getChildAt(3);
    }

    @Test
    public void theIndicatorShowsTheThemesImageWhenDownloadedElseTheDefault() throws Exception {
        final SurveyOverlay themed = SurveyExample.host(IndicatorPosition.BOTTOM_RIGHT);
        // The register path downloads the theme images, unlike loaded(), so the indicator is
        // expected to show a real bitmap.
        BitmapHasher.sendRegister(themed.getActivity(), themed, false);
        assertTrue(Host.until(() -> themed.getSurveyData() != null));
        Host.later(3000);
        assertEquals(OverlayState.INDICATOR, themed.state);
        assertEquals(View.GONE, themed.panel.getVisibility());
        assertEquals(View.GONE, themed.backdrop.getVisibility());
        assertNotNull(((BitmapDrawable) themed.indicatorButton.getBackground().getCurrent()).getBitmap());

        SurveyOverlay plain = loaded("survey.json", 0);
        assertEquals(View.VISIBLE, plain.indicatorButton.getVisibility());
        // Without a custom indicator, the default background has no bitmap, and the first message
        // logged under the tag must be the warning about the library's images.
        assertNull(((BitmapDrawable) plain.indicatorButton.getBackground().getCurrent()).getBitmap());
        assertEquals("You should not change the images of the library", ShadowLog.getLogsForTag("Pollfish").get(0).msg);
    }

    @Test
    public void theIndicatorOpensThePanelAndTheBackdropOrBackClosesIt() throws Exception {
        SurveyOverlay overlay = loaded("survey.json", 0);
        overlay.indicatorButton.performClick();
        assertEquals(OverlayState.PANEL, overlay.state);
        assertEquals(View.VISIBLE, overlay.panel.getVisibility());

        // A backdrop tap closes the panel and is reported as "hidden". After the delay the
        // indicator is visible again.
        overlay.backdrop.performClick();
        assertEquals(View.GONE, overlay.panel.getVisibility());
        assertEquals(1, closes(overlay));
        Host.later(3000);
        assertEquals(View.VISIBLE, overlay.indicatorButton.getVisibility());

        overlay.indicatorButton.performClick();
        SurveyExample.tap(overlay, "Yes");
        SurveyExample.tap(overlay, "INFO");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("A short survey about games."));
        // Back is consumed once a question has been answered. The close is reported as "closed",
        // and the indicator ends INVISIBLE rather than back in view.
        assertTrue(overlay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, closes(overlay));
        Host.later(3000);
        assertEquals(View.INVISIBLE, overlay.indicatorButton.getVisibility());
        assertEquals(java.util.Arrays.asList("set/survey/viewed 42", "set/survey/hidden 42", "set/survey/viewed 42",
                "set/info/clicked 42", "set/survey/closed 42"), reports(0, 5));
    }

    @Test
    public void eachQuestionIsAnsweredByItsChoicesThenTheAnswersAreSubmittedAndTheSurveyCompleted() throws Exception {
        // The enum's ordinal is used as the json intrusion value, so the survey opens straight
        // into the panel.
        SurveyOverlay overlay = loaded("survey.json", IntrusionType.SHOW_SLIDE.ordinal());
        assertEquals(OverlayState.PANEL, overlay.state);
        // Host.screen's dump indents each nested view, and the check depends on that exact
        // spacing.
        assertTrue(screen(overlay).contains("\"QUESTION PROGRESS 1/3\"\n        TextView \"Do you play games every day?\""));

        View yes = choices(overlay).getChildAt(0);
        View no = choices(overlay).getChildAt(1);
        // The measured and laid-out heights must agree, so the button has really been laid out.
        assertEquals(yes.getMeasuredHeight(), yes.getHeight());
        // Tapping no after yes must leave yes enabled and no disabled while the panel moves on to
        // question 2.
        yes.performClick();
        no.performClick();
        assertTrue(yes.isEnabled());
        assertFalse(no.isEnabled());
        assertTrue(screen(overlay).contains("\"QUESTION PROGRESS 2/3\"\n        TextView \"How long do you play?\""));

        SurveyExample.tap(overlay, "Minutes");
        // Taken before the Sport tap, because after that tap the panel shows the thank-you screen.
        ViewGroup kinds = choices(overlay);
        SurveyExample.tap(overlay, "Sport");
        // Only the tapped choice (child 2) is marked chosen.
        assertTrue(((MultiChoiceButton) kinds.getChildAt(2)).isChosen());
        assertFalse(((MultiChoiceButton) kinds.getChildAt(0)).isChosen());
        assertTrue(screen(overlay).contains("\"Thank you for your answers!\""));
        // The second post is the answer submission, and the regex requires the answer ids for
        // questions 1, 2 and 3 in that order.
        assertTrue(Host.until(() -> server.posts().size() == 2));
        assertTrue(server.posts().get(1).get("qa_json")
                .matches(".*\"1\",\"answer_ids\":\"11\".*\"2\",\"answer_ids\":\"22\".*\"3\",\"answer_ids\":\"33\".*"));

        // Calling onSurveyReady(true) on the completed survey leaves the overlay in the panel,
        // where DONE closes it and the indicator ends INVISIBLE.
        overlay.onSurveyReady(true);
        assertEquals(OverlayState.PANEL, overlay.state);
        SurveyExample.tap(overlay, "DONE");
        Host.later(3000);
        assertEquals(View.INVISIBLE, overlay.indicatorButton.getVisibility());
        assertEquals("set/survey/closed 42", reports(2, 1).get(0));
    }

    @Test
    public void theAwardShowsTheWinAndReportsItsInfoAndAcceptance() throws Exception {
        SurveyOverlay overlay = loaded("award.json", 0);
        overlay.indicatorButton.performClick();
        assertTrue(screen(overlay).contains("\"CONGRATULATIONS YOU 'VE WON\"\n        TextView \"You entered the winter draw.\"\n"
                + "        TextView \"A games console - Winter draw. Draw will be held on"));

        SurveyExample.tap(overlay, "INFO");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Winter draw\n"));
        // OK is reported as acceptance of competition 7, then as a close. The award's own reports
        // carry survey id 0.
        SurveyExample.tap(overlay, "OK");
        assertEquals(java.util.Arrays.asList("set/survey/viewed 0", "set/info/clicked 0", "set/competition/accepted 7",
                "set/survey/closed 0"), reports(0, 4));
    }

    @Test
    public void aBackdropTapHidesTheEduViewAndTheIndicatorOrThePanelFollows() throws Exception {
        SurveyOverlay edu = loaded("award.json", IntrusionType.SHOW_EDU.ordinal());
        assertEquals(OverlayState.EDU, edu.state);
        assertTrue(screen(edu).contains("TextView \"Complete our short survey\"\n      TextView \"Tap the indicator\""));
        // A backdrop tap drops the edu view and counts as one close. After 200 ms a SHOW_EDU
        // intrusion falls back to the indicator.
        edu.backdrop.performClick();
        assertNull(edu.eduView);
        assertEquals(1, closes(edu));
        Host.later(200);
        assertEquals(OverlayState.INDICATOR, edu.state);

        SurveyOverlay slide = loaded("survey.json", IntrusionType.SHOW_EDU_SLIDE.ordinal());
        assertEquals(OverlayState.EDU, slide.state);
        // With SHOW_EDU_SLIDE, the same tap is expected to lead to the panel instead.
        slide.backdrop.performClick();
        Host.later(200);
        assertEquals(OverlayState.PANEL, slide.state);
    }

    @Test
    @Config(qualifiers = "el")
    public void labelsAreGreekOnAGreekDevice() throws Exception {
        SurveyOverlay overlay = loaded("survey.json", IntrusionType.SHOW_SLIDE.ordinal());
        assertTrue(screen(overlay).contains("\"ΠΡΟΟΔΟΣ ΕΡΩΤΗΣΕΩΝ 1/3\""));
        assertTrue(screen(overlay).contains("\"ΣΧΕΤΙΚΑ\""));
    }
}
