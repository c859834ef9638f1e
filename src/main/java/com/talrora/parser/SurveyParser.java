package com.talrora.parser;

import android.app.Activity;
import android.util.SparseArray;

import com.talrora.model.Award;
import com.talrora.model.BooleanQuestion;
import com.talrora.model.ChoiceConfig;
import com.talrora.model.Competition;
import com.talrora.model.MultiChoiceQuestion;
import com.talrora.model.RadioQuestion;
import com.talrora.model.Survey;
import com.talrora.model.Answer;
import com.talrora.types.ImageType;
import com.talrora.types.IndicatorPosition;
import com.talrora.types.IntrusionType;
import com.talrora.types.QuestionType;
import com.talrora.network.SurveyListener;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a survey response into questions, competition and theme, and queues the award and theme
 * images. The Survey goes to the listener once every queued image is downloaded or has failed.
 */
public final class SurveyParser 
{   
    /** An object with key/value pairs representing a survey response*/
    String json;
    
    /** The indicator position, used to choose the left or right indicator images */
    IndicatorPosition position;
    
    /** The QuestionType for a given question*/
    private QuestionType questionType;
    
    /** A HashMap used to store the type of image (logo, indicator, etc) and the url where it can be downloaded*/
    HashMap imageUrls = new HashMap();
    
    /** An instance of the activity used for context*/    
    Activity activity;
    
    /** Lock guarding the count of pending images */
    static String lock = "";
    /** Use to know if all images of this parse have been downloaded so that the survey can be returned to the client*/
    int pendingImages = 0;   
    
    /**
     * Creates the parser
     * @param json the json string of a survey object
     * @param activity an instance of the activity used for context
     */
    public SurveyParser(String json, Activity activity, IndicatorPosition position)
    {
        this.json = json;
        this.position = position;
        this.activity = activity;
    }
    
    
    
    /**
     * A missing or mistyped key throws JSONException, which is swallowed, so the listener is never
     * called. A null json does nothing.
     */
    public final void parse(SurveyListener surveyListener)
    {
        // A fresh map on each parse, so urls queued by an earlier call are not fetched again.
        imageUrls = new HashMap();
        
        if (this.json != null)
        { 
            try
            {
                JSONObject surveyResponse  = new JSONObject(this.json);
                 
                     int id                  = surveyResponse.getInt("s_id");
                     int size                = surveyResponse.getInt("s_size");
                     int estTime             = surveyResponse.getInt("est_time");
                     int headId              = surveyResponse.getInt("head_id");
                     boolean hasIncentive    = surveyResponse.getBoolean("hasIncentive");
                     String endMsg           = surveyResponse.getString("end_msg");
                     String info             = surveyResponse.getString("info");
                     String terms            = surveyResponse.getString("terms");
                     
                     JSONArray questions     = surveyResponse.getJSONArray("questions");                                             
                     
                     // this sparse array holds all survey questions
                     SparseArray questionSparseArray = new SparseArray();
                     
                     // Each question becomes a Boolean, Radio or MultiChoice question keyed by its
                     // id in the sparse array. A repeated id replaces the earlier question.
                     for (int i=0; i<questions.length(); i++)
                     {
                         JSONObject question = questions.getJSONObject(i);
                         
                         if (question != null)
                         {
                             int questionID = question.getInt("id");
                             int style = question.getInt("style");
                             int height = question.getInt("height");
                             
                             String prompt  = question.getString("prompt");
                             
                             JSONArray answers = question.getJSONArray("answers");
                              
                             // all answers for a given question
                             if (answers != null)
                             {
                                 SortedSet<Map.Entry<Integer,Answer>> sortedAnswers;
                                 TreeMap sortedMap;
                                 
                                 // sortedMap keeps answers keyed by id in ascending order. A
                                 // repeated answer id keeps the last answer read.
                                 Comparator<Integer> intComparator = new AnswerIdComparator(SurveyParser.this);
                                 sortedMap = new TreeMap(intComparator); // answers will be sorted by id
                                 sortedAnswers = new TreeSet<Map.Entry<Integer,Answer>>(); 
                                 
                                 for (int j=0; j<answers.length(); j++)
                                 {
                                     JSONObject answer = answers.getJSONObject(j);
                                 
                                     if (answer != null)
                                     {
                                         int answerID       = answer.getInt("id");
                                         int order          = answer.getInt("order");
                                         String body        = answer.getString("body");
                                         int logic          = answer.getInt("next_q");
                                         Answer answerValue = new Answer(answerID, order, body, logic);
                                         sortedMap.put(answerID, answerValue);// store answer values using id as key
                                         // The set is rebuilt from all entries so far after every
                                         // answer. After the loop it therefore holds every answer,
                                         // ordered by Answer's own compareTo. With no answers it
                                         // stays the initial empty set.
                                         sortedAnswers = new TreeSet<Map.Entry<Integer,Answer>>(new EntryValueComparator()); // values will be compared
                                         sortedAnswers.addAll(sortedMap.entrySet());
                                     }
                                 }

                                 Iterator<Map.Entry<Integer,Answer>> iterator = sortedAnswers.iterator();                             
                                 LinkedHashMap answersMap = new LinkedHashMap(); 
                             
                                 while (iterator.hasNext()) 
                                 {                                     
                                     Map.Entry<Integer,Answer> m = iterator.next();                                 
                                     Answer answer = m.getValue();
                                     // Keyed by order. The LinkedHashMap keeps the compareTo
                                     // sequence. When two answers share an order value, the later
                                     // one's value takes the first one's position.
                                     answersMap.put(answer.getOrder(), answer);  // we will use the order value and insert it into the LinkedHashMap
                                 }
                                                             
                                 // determine the question type from the style and the number of answers
                                 questionType = QuestionType.fromStyle(style, sortedMap.size());                                 
                                 
                                 // create the question matching its type
                                 if (questionType == QuestionType.BOOLEAN_TYPE)
                                 {
                                      questionSparseArray.put(questionID, new BooleanQuestion(questionID, style, prompt, answersMap, height));
                                 }
                                 else if (questionType == QuestionType.RADIO_TYPE)
                                 {
                                     questionSparseArray.put(questionID, new RadioQuestion(questionID, style, prompt, answersMap, height));
                                 }
                                 else if (questionType == QuestionType.MULTICHOICE_TYPE)
                                 {
                                     questionSparseArray.put(questionID, new MultiChoiceQuestion(questionID, style, prompt, answersMap, height));
                                 }
                             }
                         }
                     }
                     
                     // Reset before queuing so a count left from an earlier parse does not hold
                     // back this survey. Each SurveyParser has its own.
                     pendingImages = 0; // reset the num of images that need to be downloaded
                     
                     JSONObject competitionObject = surveyResponse.getJSONObject("competition");
                     
                     int competitionID      = competitionObject.getInt("id");
                     String competitionName = competitionObject.getString("name");
                     long competitionEnds   = competitionObject.getLong("time_ends");
                     JSONObject awardObject = competitionObject.getJSONObject("award");
                     
                     String awardName  = awardObject.getString("name");
                     String awardImage = awardObject.getString("image");
                     
                     
                     // The award image is queued whenever its url is non-empty. Unlike the theme
                     // images, no flag gates it.
                     if (!awardImage.equalsIgnoreCase(""))
                     {
                         pendingImages++;
                         imageUrls.put(ImageType.AWARD, awardImage);
                     }
                     
                     Award award                = new Award(activity, awardName, awardImage);     
                     Competition competition    = new Competition(competitionID, competitionName, competitionEnds, award);
                                         
                     int intrusionType          = surveyResponse.getInt("intrusion");
                                         
                     JSONObject JSONTheme = surveyResponse.getJSONObject("theme");
                     
                     boolean showCustomIndicator       = JSONTheme.getBoolean("custom_indicator");
                     boolean showCustomLogo            = JSONTheme.getBoolean("custom_logo");
                     boolean showCustomWonIndicator    = JSONTheme.getBoolean("custom_won_indicator");
                     int colorMain          = JSONTheme.getInt("color_main");
                     int colorMainSel       = JSONTheme.getInt("color_main_sel");
                     int colorInfo          = JSONTheme.getInt("color_info");
                     int colorProgress      = JSONTheme.getInt("color_progress");
                     int colorThank         = JSONTheme.getInt("color_thank");
                     int colorThankTop      = JSONTheme.getInt("color_thank_top");
                     int colorMainText      = JSONTheme.getInt("color_main_text");
                     
                     String indicatorImageLeft  = JSONTheme.getString("indicator_image_left");
                     String indicatorImageRight = JSONTheme.getString("indicator_image_right");
                     String wonIndicatorImageLeft = JSONTheme.getString("won_indicator_image_left");
                     String wonIndicatorImageRight = JSONTheme.getString("won_indicator_image_right");
                     
                     String logoImage       = JSONTheme.getString("logo_image");
                     
                     if (showCustomLogo && !logoImage.equalsIgnoreCase(""))
                     {
                         pendingImages++;
                         imageUrls.put(ImageType.LOGO, logoImage);
                     } 
                     
                     // DETERMINE if we should show a custom indicator
                     // first if a custom indicator should be shown at all
                     // second, if it is, then download the left or the right one
                     // depending on the "position" param
                     
                     if (showCustomIndicator)
                     {
                         // Left images serve BOTTOM_LEFT and TOP_LEFT. Any other position, null
                         // included, takes the right one.
                         if ((position == IndicatorPosition.BOTTOM_LEFT) || (position == IndicatorPosition.TOP_LEFT))
                         {
                             // only download the left indicator if it is set
                             if (!indicatorImageLeft.equalsIgnoreCase(""))
                             {
                                 pendingImages++;
                                 imageUrls.put(ImageType.INDICATOR, indicatorImageLeft);
                                 
                             }
                             
                         }
                         else
                         {
                             // only download the right indicator if it is set
                             if (!indicatorImageRight.equalsIgnoreCase(""))
                             {
                                 pendingImages++;
                                 imageUrls.put(ImageType.INDICATOR, indicatorImageRight);                                    
                             }
                         }
                     }
                     
                     if (showCustomWonIndicator)
                     {
                         if ((position == IndicatorPosition.BOTTOM_LEFT) || (position == IndicatorPosition.TOP_LEFT))
                         {
                             // only download the left indicator if it is set
                             if (!wonIndicatorImageLeft.equalsIgnoreCase(""))
                             {
                                 pendingImages++;
                                 imageUrls.put(ImageType.YOUWON, wonIndicatorImageLeft);                                 
                                 
                             }
                             
                         }
                         else
                         {
                             // only download the right indicator if it is set
                             if (!wonIndicatorImageRight.equalsIgnoreCase(""))
                             {
                                 pendingImages++;
                                 imageUrls.put(ImageType.YOUWON, wonIndicatorImageRight);     
                             }
                         }
                     }                                        
                     
                     // Both sides' urls are kept in the config, but only the chosen side is
                     // downloaded.
                     ChoiceConfig config = new ChoiceConfig(showCustomIndicator, showCustomLogo, showCustomWonIndicator,
                                                                           colorMain, colorMainSel, colorInfo, colorProgress,
                                                                           colorThank, colorThankTop, colorMainText,
                                                                           logoImage, indicatorImageLeft, indicatorImageRight, wonIndicatorImageLeft, wonIndicatorImageRight);
                     
                    Survey survey = new Survey(id, // survey id
                            size, // survey size
                            estTime, // est. time
                            hasIncentive, // has incentive?
                            questionSparseArray,  // questions
                            competition, // competition info
                            headId, // head id
                            endMsg, // end message
                            info, // info
                            terms,
                            IntrusionType.fromValue(intrusionType),
                            config); // theme related information  
                    

                     // Queued types are distinct, so pendingImages equals imageUrls.size() here.
                     // Award, logo, indicator and won indicator give at most 4. With images
                     // queued, the listener runs later on a download task's background thread.
                     // With none, it runs here on the caller's thread.
                     if (imageUrls.size() > 0)
                     {
                         // A copy of the keys, as finished downloads remove theirs from the map.
                         Iterator<ImageType> keys = new HashMap(imageUrls).keySet().iterator();
                         while (keys.hasNext()) 
                         {
                             ImageType key = keys.next();
                             // All downloaders share this map and Survey, so every bitmap collects
                             // on one object.
                             SurveyImageDownloader downloader = new SurveyImageDownloader(this, key, imageUrls, survey, surveyListener);
                             downloader.execute();
                         }                 
                     }
                     else
                     {
                         // return the object now because there are no images to download
                         surveyListener.onSurveyReceived(survey);
                     }                     
            }
            catch (JSONException e)
            {
                // do nothing
            }                    
        }
    }   
}
