/*
 * Posts a competition-accepted event for one survey on a background thread. The form carries
 * device_id, s_id, debug, api_key and a client timestamp. doInBackground calls sendRequest, which
 * wraps postCompetitionAccepted. The Boolean result goes nowhere because onPostExecute is empty,
 * so a failed post is neither retried nor queued.
 */
package com.talrora.network;

import android.os.AsyncTask;

import com.talrora.util.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class CompetitionAcceptedTask extends AsyncTask<Object, Void, Object>
{
	String	deviceId	= null;
	int		surveyId	= 0;
	boolean	debug		= false;
	String apiKey = "";

	public CompetitionAcceptedTask(String _deviceId, int _surveyId, boolean _debug, String _apiKey)
	{
		deviceId = _deviceId;
		surveyId = _surveyId;
		apiKey = _apiKey;
		debug = _debug;
	}

	/**
	 * Yields null rather than false when postCompetitionAccepted throws an unchecked exception,
	 * which it then prints.
	 */
	private Boolean sendRequest()
	{
		Boolean result = null;

		try
		{
			result = postCompetitionAccepted(deviceId, surveyId, debug, apiKey);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns true only when the server answers 200. Any other status, or a caught protocol or I/O
	 * exception, leaves it false.
	 */
	private static Boolean postCompetitionAccepted(String deviceId, int surveyId, boolean debug, String apiKey)
	{
		boolean result = false;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utilities.apiUrl("/v1/device/set/competition/accepted"));

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
			nameValuePairs.add(new BasicNameValuePair("s_id", String.valueOf(surveyId)));
			nameValuePairs.add(new BasicNameValuePair("debug", String.valueOf(debug)));
			nameValuePairs.add(new BasicNameValuePair("api_key", apiKey));

			// The timestamp is the device clock in milliseconds, taken when the form is built.
			long timeStamp = System.currentTimeMillis();
			try {
				nameValuePairs.add(new BasicNameValuePair("time", String.valueOf(timeStamp)));
			} catch (Exception e) {}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() == 200) {
				result = true;
			} else {
				result = false;
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each call builds its own DefaultHttpClient, so its connections are shut down here after
		// every outcome the method catches.
		httpclient.getConnectionManager().shutdown();
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return sendRequest();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
	}
}
