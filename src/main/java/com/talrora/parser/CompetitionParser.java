package com.talrora.parser;

import android.app.Activity;

import com.talrora.model.Award;
import com.talrora.model.AwardInfo;
import com.talrora.model.ChoiceConfig;
import com.talrora.model.Competition;
import com.talrora.types.ImageType;
import com.talrora.types.IndicatorPosition;
import com.talrora.types.IntrusionType;
import com.talrora.network.AwardListener;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a competition response, queues the theme images to fetch, and gives an AwardInfo to the
 * listener once every queued image is downloaded or has failed.
 */
public final class CompetitionParser
{
    /** A string representation of a json object representing a competition */
    String json;
    
    /** The activity used for context in certain operations */
    Activity activity;
    
    /** The indicator position, used to choose the left or right indicator images */
    IndicatorPosition position;
    
    /**
     * Maps each ImageType to the url to fetch. The downloaders share this map and each removes its
     * key once its download is done.
     */
    HashMap imageUrls = new HashMap();
    
    /**
     * Monitor the award downloaders synchronize on before they change pendingImages.
     */
    static String lock = "";
    
    /**
     * Count of queued images not yet downloaded. Each parser instance has its own, and each parse
     * call resets it. The listener fires when a download brings it to zero.
     */
    int pendingImages = 0;
    
    /**
     * Creates the parser
     * @param json the json string of a competition object
     */
    public CompetitionParser(String json, Activity activity, IndicatorPosition position)
    {
        this.json = json;
        this.activity = activity;
        this.position = position;
    }
    
    /**
     * Reads the response, then either calls the listener directly or starts one download per
     * queued image. A missing or mistyped key throws JSONException, which is swallowed, so the
     * listener is never called. A null json does nothing.
     */
    public final void parse(AwardListener awardListener)
    {
        if (json != null)
        {
            try
            {      
                // Reset before queuing so a count left from an earlier parse does not hold back
                // this one.
                pendingImages = 0; // reset the num of images that need to be downloaded
                
                JSONObject response = new JSONObject(json);
                
                String msg = response.getString("msg");
                
                boolean won   = response.getBoolean("won");
                
                JSONObject competitionObject = response.getJSONObject("competition");
                
                if (competitionObject != null)
                {
                    int competitionID      = competitionObject.getInt("id");
                    String competitionName = competitionObject.getString("name");
                    long competitionEnds   = competitionObject.getLong("time_ends");
                    JSONObject awardObject = competitionObject.getJSONObject("award");
                    
                    if (awardObject != null)
                    {
                        String awardName  = awardObject.getString("name");
                        // The award image url goes to Award only; it is not queued for download
                        // here.
                        String awardImage = awardObject.getString("image");
                                            
                        Award award                = new Award(activity, awardName, awardImage);
                        Competition competition    = new Competition(competitionID, competitionName, competitionEnds, award);
                        int intrusionType          = response.getInt("intrusion");
                        JSONObject JSONTheme       = response.getJSONObject("theme");
                              
                        boolean showCustomIndicator  = JSONTheme.getBoolean("custom_indicator");
                        boolean showCustomLogo = JSONTheme.getBoolean("custom_logo");
                        boolean showCustomWonIndicator = JSONTheme.getBoolean("custom_won_indicator");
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
                        
                        // Each queued type is put once per parse and raises the count once, so
                        // pendingImages matches imageUrls.size() at dispatch. For example, logo
                        // plus indicator plus won indicator gives 3.
                        if (showCustomLogo && !logoImage.equalsIgnoreCase(""))
                        {
                            imageUrls.put(ImageType.LOGO, logoImage);
                            pendingImages++;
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
                        
                        // Same left or right choice as the indicator above, stored under YOUWON.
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
                                                        
                        // Both left and right urls go into the config whatever the position, but
                        // only the chosen side is downloaded.
                        ChoiceConfig config = new ChoiceConfig(showCustomIndicator, showCustomLogo, showCustomWonIndicator,
                                colorMain, colorMainSel, colorInfo, colorProgress, colorThank, colorThankTop, colorMainText,
                                logoImage, indicatorImageLeft, indicatorImageRight, wonIndicatorImageLeft, wonIndicatorImageRight);
                        
                        // this is the params send to the AwardListener object
                        AwardInfo awardInfo = new AwardInfo(msg, won, competition, activity, IntrusionType.fromValue(intrusionType), config); 
                        
                        // With images queued, the listener is called later from a download task's
                        // background thread. With none, it is called here on the caller's thread.
                        if (imageUrls.size() > 0)
                        {
                            // A copy of the keys, as finished downloads remove theirs from the map.
                            Iterator<ImageType> keys = new HashMap(imageUrls).keySet().iterator();
                            while (keys.hasNext()) 
                            {
                                ImageType key = keys.next();
                                // Every downloader gets the same map and AwardInfo, so all bitmaps
                                // collect on one object.
                                AwardImageDownloader downloader = new AwardImageDownloader(this, key, imageUrls, awardInfo, awardListener);
                                downloader.execute();
                            }
                            
                            
                        }
                        else
                        {
                            // return the object now because there are no images to download
                           awardListener.onAwardReceived(awardInfo);
                        }
                    }                    
                } 
          } 
          catch (JSONException e)
          {
              // do nothing
          }                
      }
    }
}
