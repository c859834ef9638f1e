package com.talrora.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.talrora.model.AwardInfo;
import com.talrora.types.ImageType;
import com.talrora.network.AwardListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Background task that fetches one queued image and stores its bitmap in the AwardInfo under its
 * ImageType. The task that finishes the last outstanding image notifies the listener.
 */
public final class AwardImageDownloader extends AsyncTask<Void, Void, Void>
{
    /** Holds the type of image being downloaded. Award, Logo, etc*/
    ImageType type;
    
    /** A hashmap with the ImageType as the key and the URL as the value*/
    HashMap imageUrls;
    
    /** An instance of the class where this object was created*/
    final CompetitionParser parser;
    
    /** The award related to the image being downloaded*/
    AwardInfo awardInfo;
    
    /** The Award Listener*/
    AwardListener listener;
    /**
     * Creates the Downloader
     * @param parser
     * @param type
     * @param imageUrls
     */
    public AwardImageDownloader(CompetitionParser parser, ImageType type, HashMap imageUrls, AwardInfo awardInfo, AwardListener listener)
    {
        super();
        this.parser = parser;
        this.type = type;
        this.imageUrls = imageUrls;
        this.awardInfo = awardInfo;
        this.listener = listener;
    }

    /**
     * downloads the image and stores its bitmap in the award info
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

        // A failed image is counted down too, so the award still goes out, without its bitmap.
        // The decrement and the zero check happen under one lock, so only the task that
        // takes the count to zero calls the listener. With 3 queued, the third download
        // moves it from 1 to 0.
        synchronized (CompetitionParser.lock)
        {
            parser.pendingImages -= 1;
            // The count drops even when awardInfo is null, but the url then stays in the
            // map.
            if (awardInfo != null)
            {
                imageUrls.remove(type);
                if (bitmap != null) awardInfo.getImageBitmaps().put(type, bitmap);
                
                // if no more images to download return the award object
                if ((parser.pendingImages == 0) && listener != null)
                {
                    listener.onAwardReceived(awardInfo);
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
