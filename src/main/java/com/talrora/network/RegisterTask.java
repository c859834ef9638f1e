package com.talrora.network;

import android.app.Activity;
import android.os.AsyncTask;

import com.talrora.model.AwardInfo;
import com.talrora.model.Survey;
import com.talrora.overlay.SurveyOverlay;
import com.talrora.parser.CompetitionParser;
import com.talrora.parser.SurveyParser;
import com.talrora.util.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the device id and API key to the register address. An answer holding "questions" is a
 * survey for SurveyParser, any other answer a competition for CompetitionParser; what they parse is
 * loaded into the overlay on the UI thread, with the debug flag as the overlay's allowCancel, which
 * the overlay hands on to its tasks as their debug flag. An empty or failed answer loads nothing.
 */
public final class RegisterTask extends AsyncTask<Object, Void, Object> implements SurveyListener, AwardListener, Runnable
{
	Activity		activity;
	SurveyOverlay	overlay;
	boolean			debug;
	Object			loaded;

	public RegisterTask(Activity _activity, SurveyOverlay _overlay, boolean _debug)
	{
		activity = _activity;
		overlay = _overlay;
		debug = _debug;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utilities.apiUrl("/v1/device/register"));

		try
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("device_id", Utilities.getDeviceId(activity)));
			nameValuePairs.add(new BasicNameValuePair("api_key", Utilities.getStoredValue(activity, "API_KEY")));
			nameValuePairs.add(new BasicNameValuePair("debug", String.valueOf(debug)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			return (response.getStatusLine().getStatusCode() == 200) ? EntityUtils.toString(response.getEntity()) : null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String json = (String) result;

		if (json == null || json.trim().length() == 0)
			return;

		try
		{
			if (new JSONObject(json).has("questions"))
				new SurveyParser(json, activity, overlay.getPosition()).parse(this);
			else
				new CompetitionParser(json, activity, overlay.getPosition()).parse(this);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onSurveyReceived(Survey survey)
	{
		loaded = survey;
		activity.runOnUiThread(this);
	}

	@Override
	public final void onAwardReceived(AwardInfo awardInfo)
	{
		loaded = awardInfo;
		activity.runOnUiThread(this);
	}

	@Override
	public final void run()
	{
		overlay.loadSurvey(loaded, debug);
	}
}
