package com.talrora;

import android.app.Activity;

import com.talrora.model.AwardInfo;
import com.talrora.model.Survey;
import com.talrora.parser.CompetitionParser;
import com.talrora.parser.SurveyParser;
import com.talrora.types.IndicatorPosition;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stubserver.SurveyApiServer;

/** The survey tests' data: the example json files, and what the parsers make of them. */
public final class Surveys {

    /** The json file of src/test/resources/survey, with the server's address for "{base}". */
    public static String json(String name, SurveyApiServer server) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/test/resources/survey", name)), "UTF-8").replace("{base}", server.url());
    }

    /** The json with the given intrusion and no image to download, so that its parser answers at once. */
    public static String withoutImages(String json, int intrusion) throws JSONException {
        JSONObject data = new JSONObject(json).put("intrusion", intrusion);
        data.getJSONObject("theme").put("custom_indicator", false).put("custom_logo", false).put("custom_won_indicator", false);
        data.getJSONObject("competition").getJSONObject("award").put("image", "");
        return data.toString();
    }

    public static Survey survey(Activity activity, String json) {
        final List<Survey> parsed = new ArrayList<Survey>();
        new SurveyParser(json, activity, IndicatorPosition.BOTTOM_RIGHT).parse(parsed::add);
        return parsed.get(0);
    }

    public static AwardInfo award(Activity activity, String json) {
        final List<AwardInfo> parsed = new ArrayList<AwardInfo>();
        new CompetitionParser(json, activity, IndicatorPosition.BOTTOM_RIGHT).parse(parsed::add);
        return parsed.get(0);
    }
}
