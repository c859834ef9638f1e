/*
 * Drives the survey library under Robolectric against a stub API server loaded with survey.json.
 * It covers the parsers that turn survey and award json into model objects and fetch their images,
 * the type lookups, and the network tasks that post reports, registrations and answers. Each test
 * gets a fresh server, whose url reaches the library through the talrora.api system property, and
 * a hosted overlay whose activity is passed as the context for parsers and tasks. Asynchronous
 * results are gathered from callbacks into synchronized lists and awaited with Host.until, while
 * the server's recorded posts are compared as map strings.
 */
package com.talrora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.SparseArray;

import com.talrora.model.Answer;
import com.talrora.model.AwardInfo;
import com.talrora.model.BooleanQuestion;
import com.talrora.model.MultiChoiceQuestion;
import com.talrora.model.Question;
import com.talrora.model.QuestionAnswer;
import com.talrora.model.RadioQuestion;
import com.talrora.model.Survey;
import com.talrora.model.SurveyResponse;
import com.talrora.network.AnswerSubmitTask;
import com.talrora.network.CompetitionAcceptedTask;
import com.talrora.network.InfoClickedTask;
import com.talrora.network.SurveyClosedTask;
import com.talrora.network.SurveyHiddenTask;
import com.talrora.network.SurveyViewedTask;
import com.talrora.overlay.SurveyOverlay;
import com.talrora.parser.CompetitionParser;
import com.talrora.parser.SurveyParser;
import com.talrora.types.ImageType;
import com.talrora.types.IndicatorPosition;
import com.talrora.types.IntrusionType;
import com.talrora.types.QuestionType;
import com.talrora.types.SurveyDataType;
import com.talrora.util.BitmapHasher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import launcher.Host;
import launcher.SurveyExample;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SurveyApiServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyLibraryTest {
    SurveyApiServer server;
    SurveyOverlay overlay;
    Activity activity;

    @Before
    public void hostAnOverlayAgainstTheApi() throws Exception {
        server = new SurveyApiServer(new File("src/test/resources/survey/survey.json"));
        // Points the library at this test's stub; it is set before the overlay is hosted.
        System.setProperty("talrora.api", server.url());
        overlay = SurveyExample.host(IndicatorPosition.BOTTOM_RIGHT);
        activity = overlay.getActivity();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    /**
     * Gives the answer texts in the iteration order of getAnswers(), so the parse test can check
     * the order answers come out in. Each value is cast because the map is read untyped here.
     */
    static List<String> texts(Question question) {
        List<String> texts = new ArrayList<String>();
        for (Object answer : question.getAnswers().values()) {
            texts.add(((Answer) answer).getText());
        }
        return texts;
    }

    @Test
    public void aSurveyParsesIntoTypedQuestionsWithOrderedAnswersOnceAllItsImagesAreIn() throws Exception {
        final List<Survey> received = Collections.synchronizedList(new ArrayList<Survey>());
        final List<Integer> imagesWhenReceived = Collections.synchronizedList(new ArrayList<Integer>());
        // The callback records how many images the survey already holds when it is handed over,
        // which shows whether delivery waits for every download.
        new SurveyParser(Surveys.json("survey.json", server), activity, IndicatorPosition.BOTTOM_RIGHT).parse(survey -> {
            imagesWhenReceived.add(survey.getImageBitmaps().size());
            received.add(survey);
        });
        assertTrue(Host.until(() -> !received.isEmpty()));
        // Host.until returns at the first callback; this pause gives a second callback time to
        // arrive, so the singleton check below would catch a duplicate delivery.
        Thread.sleep(200);

        // Exactly one delivery, and it already carried all three images.
        assertEquals(Collections.singletonList(3), imagesWhenReceived);
        Survey survey = received.get(0);
        assertEquals(EnumSet.of(ImageType.AWARD, ImageType.LOGO, ImageType.INDICATOR), survey.getImageBitmaps().keySet());
        // Questions are keyed by their ids 1 to 3, and each is expected to be the subclass that
        // matches its style.
        SparseArray questions = survey.getQuestions();
        assertTrue(questions.get(1) instanceof BooleanQuestion);
        assertTrue(questions.get(2) instanceof RadioQuestion);
        assertTrue(questions.get(3) instanceof MultiChoiceQuestion);
        // The radio question's answers must come out in their order, as the Answer comparison
        // checked further down defines it.
        assertEquals("[Minutes, An hour, Hours]", texts((Question) questions.get(2)).toString());
        assertEquals(7, survey.getCompetition().getId());
    }

    @Test
    public void withoutImagesTheSurveyComesAtOnceLeavingOutQuestionsOfOtherStylesAndBrokenJsonComesNever() throws Exception {
        // With the custom images off and the award image empty, nothing has to be fetched, so the
        // parser delivers within the call and a plain list is enough.
        JSONObject json = new JSONObject(Surveys.withoutImages(Surveys.json("survey.json", server), 0));
        // Style 5 on question 1 has no question type, so the survey is expected to come without
        // question 1 while question 2 stays.
        json.getJSONArray("questions").getJSONObject(0).put("style", 5);
        List<Survey> received = new ArrayList<Survey>();

        new SurveyParser(json.toString(), activity, IndicatorPosition.TOP_LEFT).parse(received::add);
        assertEquals(1, received.size());
        assertNull(received.get(0).getQuestions().get(1));
        assertNotNull(received.get(0).getQuestions().get(2));

        // A head_id that is not a number makes the json unusable; the count staying at 1 shows
        // that no survey, not even a partial one, is delivered.
        new SurveyParser(json.put("head_id", "one").toString(), activity, IndicatorPosition.TOP_LEFT).parse(received::add);
        assertEquals(1, received.size());
    }

    @Test
    public void typesIntrusionsAnswerOrderAndTheSplitFollowTheirRules() {
        // With a first argument of 1, the second argument picks boolean (2) or radio (3). A first
        // argument of 2 gives multichoice, and 3 gives no type at all.
        assertEquals(QuestionType.BOOLEAN_TYPE, QuestionType.fromStyle(1, 2));
        assertEquals(QuestionType.RADIO_TYPE, QuestionType.fromStyle(1, 3));
        assertEquals(QuestionType.MULTICHOICE_TYPE, QuestionType.fromStyle(2, 2));
        assertNull(QuestionType.fromStyle(3, 2));
        assertEquals(IntrusionType.SHOW_SLIDE, IntrusionType.fromValue(3));
        assertEquals(IntrusionType.DO_NOTHING, IntrusionType.fromValue(4));
        // Answers compare by the second constructor argument first: 1 sorts before 2 although the
        // first arguments are 9 and 1. Only on a tie does the first argument decide.
        assertTrue(new Answer(9, 1, "first by order", 0).compareTo(new Answer(1, 2, "second", 0)) < 0);
        assertTrue(new Answer(1, 1, "a tie goes by id", 0).compareTo(new Answer(2, 1, "b", 0)) < 0);
        // The separator is taken literally. As a regex, "|" would make String.split cut between
        // every character.
        assertArrayEquals(new String[] { "1:42", "2.x" }, BitmapHasher.split("1:42|2.x", "|"));
    }

    @Test
    public void anImageThatCannotBeFetchedIsLeftOutAndTheSurveyOrAwardStillComes() throws Exception {
        final List<Survey> surveys = Collections.synchronizedList(new ArrayList<Survey>());
        // Only the indicator's url points at an image the server lacks. The survey must still
        // arrive, with just that image left out, as the key-set check below shows.
        new SurveyParser(Surveys.json("survey.json", server).replace("images/indicator.png", "images/missing.png"),
                activity, IndicatorPosition.BOTTOM_RIGHT).parse(surveys::add);
        final List<AwardInfo> awards = Collections.synchronizedList(new ArrayList<AwardInfo>());
        // The award's only image is swapped the same way, so the award is expected to arrive with
        // no images at all.
        new CompetitionParser(Surveys.json("award.json", server).replace("images/won.png", "images/missing.png"),
                activity, IndicatorPosition.BOTTOM_LEFT).parse(awards::add);

        assertTrue(Host.until(() -> surveys.size() == 1 && awards.size() == 1));
        assertEquals(EnumSet.of(ImageType.AWARD, ImageType.LOGO), surveys.get(0).getImageBitmaps().keySet());
        assertTrue(awards.get(0).getImageBitmaps().isEmpty());
    }

    @Test
    public void anAwardParsesWithItsCompetitionAndTheWonIndicatorOfItsSide() throws Exception {
        final List<AwardInfo> received = Collections.synchronizedList(new ArrayList<AwardInfo>());
        // BOTTOM_LEFT picks the side whose won indicator the award should carry.
        new CompetitionParser(Surveys.json("award.json", server), activity, IndicatorPosition.BOTTOM_LEFT).parse(received::add);
        assertTrue(Host.until(() -> !received.isEmpty()));

        AwardInfo award = received.get(0);
        assertTrue(award.isWon());
        // The three texts are joined with "|" so that a single assertion shows all of them when
        // one differs.
        assertEquals("You entered the winter draw.|Winter draw|A games console", award.getMsg() + "|"
                + award.getCompetition().getName() + "|" + award.getCompetition().getAward().getName());
        assertEquals(IntrusionType.SHOW_EDU, award.getIntrusionType());
        assertEquals(EnumSet.of(ImageType.YOUWON), award.getImageBitmaps().keySet());
    }

    @Test
    public void registerLoadsWhatTheApiAnswersAndAnEmptyAnswerLoadsNothing() throws Exception {
        final List<SurveyOverlay> loaded = new ArrayList<SurveyOverlay>();
        // The listener gets the overlay each time it loads data, so the list size counts the
        // loads.
        overlay.setListener(loaded::add);
        // The stub answers the register post with survey.json, which is why survey 42 is loaded.
        BitmapHasher.sendRegister(activity, overlay, false);
        assertTrue(Host.until(() -> loaded.size() == 1));
        assertEquals(SurveyDataType.SURVEY, overlay.getSurveyData().getType());
        assertEquals(42, overlay.getSurveyData().getSurvey().getId());
        // The first recorded post is the register call, with its path and the three fields it
        // sends.
        assertEquals("{path=/v1/device/register, device_id=device-1, api_key=key-1, debug=false}", server.posts().get(0).toString());

        // Once competition 7 is accepted, a RegisterTask run directly is expected to load nothing.
        // Host.later(0) gives any posted callback a chance to run before the count is checked.
        new CompetitionAcceptedTask("device-1", 7, false, "key-1").execute().get();
        new com.talrora.network.RegisterTask(activity, overlay, false).execute().get();
        Host.later(0);
        assertEquals(1, loaded.size());
    }

    @Test
    public void eachReportPostsItsFields() throws Exception {
        // Only the last task is awaited with get(). The five posts are still expected to be
        // recorded in the order they were submitted.
        new SurveyViewedTask("device-1", 42, false, "key-1").execute();
        new SurveyClosedTask("device-1", 42, true, "key-1").execute();
        new SurveyHiddenTask("device-1", 42, false, "key-1").execute();
        new InfoClickedTask("device-1", 42, false, "key-1").execute();
        new CompetitionAcceptedTask("device-1", 7, false, "key-1").execute().get();

        List<String> posts = new ArrayList<String>();
        for (Map<String, String> post : server.posts()) {
            // The time field changes from run to run, so it is removed from each post after it is
            // checked to be all digits.
            assertTrue(post.remove("time").matches("\\d+"));
            posts.add(post.toString());
        }
        // This is the suffix every report shares. The closed report is sent with debug true, so it
        // swaps in true, and the accepted report carries competition id 7 in place of survey 42.
        String fields = ", device_id=device-1, s_id=42, debug=false, api_key=key-1}";
        assertEquals(java.util.Arrays.asList("{path=/v1/device/set/survey/viewed" + fields,
                "{path=/v1/device/set/survey/closed" + fields.replace("false", "true"), "{path=/v1/device/set/survey/hidden" + fields,
                "{path=/v1/device/set/info/clicked" + fields,
                "{path=/v1/device/set/competition/accepted" + fields.replace("42", "7")), posts);
    }

    /**
     * Answers for questions 1 and 3 of survey 42, with "7" as the response's second id. The
     * LinkedHashMap keeps insertion order, and qa_json is expected to keep it too.
     */
    static SurveyResponse answers() {
        LinkedHashMap<String, QuestionAnswer> answers = new LinkedHashMap<String, QuestionAnswer>();
        answers.put("1", new QuestionAnswer("1", "12", 100));
        answers.put("3", new QuestionAnswer("3", "34", 200));
        return new SurveyResponse("42", "7", answers);
    }

    @Test
    public void acceptedAnswersLeaveTheQueueAndAnEmptyQueueInWorkingModeRegistersOnceMore() throws Exception {
        SurveyOverlay.setInWorkingMode(true);
        SurveyOverlay.setHasSentRegister(false);
        // The queue holds an entry for question 1 of survey 42 and one for question 5 of survey
        // 99.
        BitmapHasher.savePreference(activity, "QUEUE", "1:42:7:11:50|5:99:3:50:60");

        new AnswerSubmitTask(activity, "key-1", "device-1", answers(), overlay, false).execute().get();
        Host.later(0);
        assertEquals("[{\"q_id\":\"1\",\"answer_ids\":\"12\",\"time\":100},{\"q_id\":\"3\",\"answer_ids\":\"34\",\"time\":200}]",
                server.posts().get(0).get("qa_json"));
        // The entry for question 1 of survey 42 leaves the queue even though its answer ids (11)
        // differ from the submitted 12. The survey 99 entry stays.
        assertEquals("5:99:3:50:60", BitmapHasher.getPreference(activity, "QUEUE"));
        // With entries still queued, no register follows the answer post.
        assertEquals(1, server.posts().size());

        // Once the queue is empty, the next accepted submission in working mode is expected to
        // post the answers and then a register, making three posts in all, and to set the flag.
        BitmapHasher.savePreference(activity, "QUEUE", "");
        new AnswerSubmitTask(activity, "key-1", "device-1", answers(), overlay, false).execute().get();
        Host.later(0);
        assertTrue(Host.until(() -> server.posts().size() == 3));
        assertEquals("/v1/device/register", server.posts().get(2).get("path"));
        assertTrue(SurveyOverlay.isHasSentRegister());
    }

    @Test
    public void answersThatCannotBeSentAreQueuedOnceEachButNotInDebugMode() throws Exception {
        // With the server stopped, every post fails.
        server.stop();
        BitmapHasher.savePreference(activity, "QUEUE", "5:99:3:50:60");

        // In debug mode a failed submission leaves the queue as it was.
        new AnswerSubmitTask(activity, "key-1", "device-1", answers(), overlay, true).execute().get();
        assertEquals("5:99:3:50:60", BitmapHasher.getPreference(activity, "QUEUE"));
        // Outside debug mode the first failure appends one entry per answer, built from question
        // id, "42", "7", answer ids and time. The second failure must not append them again.
        for (int attempt = 0; attempt < 2; attempt++) {
            new AnswerSubmitTask(activity, "key-1", "device-1", answers(), overlay, false).execute().get();
            assertEquals("5:99:3:50:60|1:42:7:12:100|3:42:7:34:200", BitmapHasher.getPreference(activity, "QUEUE"));
        }
    }
}
