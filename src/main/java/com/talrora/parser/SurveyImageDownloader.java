package com.talrora.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.talrora.model.Survey;
import com.talrora.types.ImageType;
import com.talrora.network.SurveyListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Background task that fetches one queued image into the Survey's bitmap map. The task that
 * finishes the last outstanding image returns the survey.
 */
public final class SurveyImageDownloader extends AsyncTask<Void, Void, Void>
{
    /** Holds the type of image being downloaded. Award, Logo, etc*/
    ImageType type;
    
    /** A hashmap with the ImageType as the key and the URL as the value*/
    HashMap imageUrls;
    
    /** An instance of the class where this object was created*/
    final SurveyParser parser;
    
    /** The survey related to the image being downloaded*/
    Survey survey;
    
    /** The Survey Listener*/
    SurveyListener listener;
    /**
     * Creates the Downloader
     * @param parser
     * @param type
     * @param imageUrls
     */
    public SurveyImageDownloader(SurveyParser parser, ImageType type, HashMap imageUrls, Survey survey, SurveyListener listener)
    {
        super();
        this.parser = parser;
        this.type = type;
        this.imageUrls = imageUrls;
        this.survey = survey;
        this.listener = listener;
    }

    /**
     * downloads the image and stores its bitmap in the survey
     */
    private Void downloadImage()
    {
        String imageUrl = (String)imageUrls.get(type);
         
        /** The bitmap of the downloaded image*/
        Bitmap bitmap = null;
        
        try
        {
            URL url = new URL(imageUrl);
            URLConnection urlConnection = url.openConnection();
            // 28000 ms, that is 28 seconds, each for connect and for read.
            urlConnection.setConnectTimeout(28000);
            urlConnection.setReadTimeout(28000);
            urlConnection.connect();
            InputStream is = urlConnection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is, 8192);

            // A decode failure, out of memory included, leaves bitmap null.
            try
            {
                bitmap = BitmapFactory.decodeStream(bis);
            }
            catch (OutOfMemoryError err)
            {
              
            }
            catch (Exception e)
            {

            }     

            bis.close();
            is.close();
        }            
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // A failed image is counted down too, so the survey still goes out, without its bitmap.
        // The decrement and the zero check share one lock, so only the task that takes the
        // count from 1 to 0 calls the listener.
        synchronized (SurveyParser.lock)
        {
            parser.pendingImages -= 1;
            // The url is removed and the count drops even when survey is null.
            imageUrls.remove(type);
            
            if (survey != null)
            {
                if (bitmap != null) survey.getImageBitmaps().put(type, bitmap);
                
                // if no more images to download return the survey object
                if ((parser.pendingImages == 0) && (listener != null))
                {
                    listener.onSurveyReceived(survey);
                }

            }
        }
       
       return null;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return downloadImage();        
    }

    
}
