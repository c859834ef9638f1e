/*
 * Posts one survey's answers as a form on a background thread and keeps a "QUEUE" preference
 * holding answers the server has not yet taken. doInBackground calls submitAnswer, which wraps
 * postAnswers. postAnswers turns the answers into JSON with createQAJsonArray and sends them. On
 * status 200, 304, 400, 403 or 404 it removes this survey's entries from the queue through
 * removeAnswersFromQueue; on any other status, or on an I/O failure, it merges them into the queue
 * through buildQueueString. All of that queue work runs under a lock on
 * SurveyOverlay.registrationFlag. onPostExecute then sends a register request once the queue is
 * empty.
 */
package com.talrora.network;

import android.app.Activity;
import android.os.AsyncTask;

import com.talrora.model.QuestionAnswer;
import com.talrora.model.SurveyResponse;
import com.talrora.overlay.SurveyOverlay;
import com.talrora.util.BitmapHasher;
import com.talrora.util.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance carries one survey's answers. The constructor sets the fields once; postAnswers
 * reads them on the background thread and onPostExecute reads them again on the UI thread.
 */
public final class AnswerSubmitTask extends AsyncTask<Object, Void, Object>
{
	String	apiKey		= null;
	String	deviceId	= null;
	SurveyResponse	survey = null;
	Activity		activity = null;
	/**
	 * Handed on to BitmapHasher.sendRegister in onPostExecute and used nowhere else here.
	 */
	SurveyOverlay		manager = null;
	/**
	 * When true, the request carries debug=true and postAnswers never writes or prunes the QUEUE
	 * preference.
	 */
	boolean		debug = false;

	public AnswerSubmitTask(Activity _activity, String _apiKey, String _deviceId,
	                        SurveyResponse _survey, SurveyOverlay _manager, boolean _debug)
	{
		apiKey = _apiKey;
		deviceId = _deviceId;
		survey = _survey;
		activity = _activity;
		manager = _manager;
		debug = _debug;
	}

	/**
	 * Returns what postAnswers returns. If postAnswers throws an unchecked exception, such as a
	 * null apiKey or deviceId reaching trim(), the exception is printed and the result is null.
	 */
	private Boolean submitAnswer()
	{
		Boolean result = null;

		try
		{
			result = postAnswers(activity, apiKey, deviceId, survey, debug);
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns true for 200 or 304 and false for any other status. The queue follows a separate
	 * status set: 200, 304, 400, 403 and 404 prune this survey's answers, while any other status
	 * (for example 500) or a protocol or I/O exception adds them. So a 400 returns false and still
	 * prunes the queue.
	 */
	private Boolean postAnswers(Activity activity, String apiKey, String deviceId, SurveyResponse survey, boolean debug)
	{
		boolean result = false;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utilities.apiUrl("/v1/device/save/multi/answers"));

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("api_key", apiKey.trim()));
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceId.trim()));
			nameValuePairs.add(new BasicNameValuePair("comp_id", String.valueOf(survey.getCompetitionId()).trim()));
			nameValuePairs.add(new BasicNameValuePair("s_id", String.valueOf(survey.getSurveyId()).trim()));
			// The answers travel as one JSON array string, with one object per answer holding
			// q_id, answer_ids and time.
			nameValuePairs.add(new BasicNameValuePair("qa_json", createQAJsonArray(survey.getAnswers()).toString()));
			nameValuePairs.add(new BasicNameValuePair("debug", String.valueOf(debug)));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() == 200) {
				result = true;
			} else if(response.getStatusLine().getStatusCode() == 403 || response.getStatusLine().getStatusCode() == 404 ) {
				result = false;
			} else if(response.getStatusLine().getStatusCode() == 304 ) {
				result = true;
			} else {
				result = false;
			}

			if(response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 304 ||
					response.getStatusLine().getStatusCode() == 400 || response.getStatusLine().getStatusCode() == 403 || response.getStatusLine().getStatusCode() == 404) {

				// Reading and rewriting QUEUE under the lock on SurveyOverlay.registrationFlag
				// stops this read-modify-write from interleaving with other code that locks the
				// same object.
				synchronized (SurveyOverlay.registrationFlag) {
		      		
		      		String savedAnswerInPreferences = BitmapHasher.getPreference(activity, "QUEUE");
		
		      		if(savedAnswerInPreferences != null) {
		  				// A null or blank queue has nothing to prune, so the preference is left as
		  				// it is.
		  				if(!debug && !savedAnswerInPreferences.trim().equalsIgnoreCase("")) {
		  					removeAnswersFromQueue(activity, savedAnswerInPreferences);
		  				}
		      		} 
				}
			} else {

				if(!debug) {
					synchronized (SurveyOverlay.registrationFlag) {
						// buildQueueString reads the current queue before merging, so it runs
						// inside the lock to keep that read and this save together.
						BitmapHasher.savePreference(activity, "QUEUE", buildQueueString(survey));
					}
				}
			}
		} catch (ClientProtocolException e) {
			if(!debug) {
				synchronized (SurveyOverlay.registrationFlag) {
					BitmapHasher.savePreference(activity, "QUEUE", buildQueueString(survey));
				}
			}
		} catch (IOException e) {
			if(!debug) {
				synchronized (SurveyOverlay.registrationFlag) {
					BitmapHasher.savePreference(activity, "QUEUE", buildQueueString(survey));
				}
			}
			e.printStackTrace();
		}

		// Releases this client's connections. Execution reaches here after any response and after
		// a caught protocol or I/O exception.
		httpclient.getConnectionManager().shutdown();
		return result;
	}

	// Queue entries are "questionId:surveyId:competitionId:answerIds:time", separated by "|"
	private String buildQueueString(SurveyResponse _survey)
	{
		// Three cases give just this survey's answers joined by "|": no saved queue, a blank
		// queue, or a split that yields no entries. In every other case the saved string is kept
		// and only answers not already queued are appended.
		String answerForPref = "";

		String savedAnswerInPreferences = BitmapHasher.getPreference(activity, "QUEUE");
		
		if(savedAnswerInPreferences != null) {

			if(savedAnswerInPreferences.trim().compareToIgnoreCase("") == 0) {

				int i=0;
				
			    // Entries come out in the HashMap's key iteration order, not in the order the
			    // answers were given.
			    for (Iterator qaIterator = _survey.getAnswers().keySet().iterator(); qaIterator.hasNext();) {
			    	QuestionAnswer questionAnswer = _survey.getAnswers().get(qaIterator.next());
					if( i == 0) answerForPref = questionAnswer.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + questionAnswer.getAnswerIds() + ":" + questionAnswer.getTime();
					else answerForPref += "|" + questionAnswer.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + questionAnswer.getAnswerIds() + ":" + questionAnswer.getTime();
					i++;
			    }

			} else {

				String[] preferencesArray = BitmapHasher.split(savedAnswerInPreferences, "|");
				
				if(preferencesArray.length > 0) {
					
					boolean foundInPreferences = false;
				    // An answer counts as already queued when some entry with more than three
				    // fields matches its question id, survey id and competition id, ignoring case;
				    // the queued answer ids and time are then left unchanged. Example: queue
				    // "q1:s1:c1:a:100" plus answers q1 and q2 for survey s1, competition c1 gives
				    // "q1:s1:c1:a:100|q2:s1:c1:b:200".
				    for (Iterator qaIterator = _survey.getAnswers().keySet().iterator(); qaIterator.hasNext();) {
				    	
				    	String key = (String)qaIterator.next();
				    	QuestionAnswer questionAnswer = _survey.getAnswers().get(key);

						String[] qaPreference = null;

						for(int j=0; j<preferencesArray.length; j++) {						
							qaPreference = BitmapHasher.split(preferencesArray[j], ":");

							if(qaPreference.length > 3) {
								if(qaPreference[0].equalsIgnoreCase(questionAnswer.getQuestionId()) && 
										qaPreference[1].equalsIgnoreCase(_survey.getSurveyId()) && qaPreference[2].equalsIgnoreCase(_survey.getCompetitionId())) {
									foundInPreferences = true;
									break;
								}
							}
						}

						if(!foundInPreferences) {
							if(answerForPref.trim().equalsIgnoreCase("")) {
								answerForPref = questionAnswer.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + questionAnswer.getAnswerIds() + ":" + questionAnswer.getTime();
							}
							else {
								answerForPref += "|" + questionAnswer.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + questionAnswer.getAnswerIds() + ":" + questionAnswer.getTime();
							}
						} 
						else {
							// The flag is shared across answers, so it is reset after a match
							// before the next answer is checked.
							foundInPreferences = false;
						}
	
				    }
				    
				    if(!answerForPref.trim().equalsIgnoreCase("")) answerForPref = savedAnswerInPreferences + "|" + answerForPref;
				    else answerForPref = savedAnswerInPreferences;

					// This branch writes the merged string itself, and the caller then saves the
					// same value again.
					BitmapHasher.savePreference(activity, "QUEUE", answerForPref);
				}
				else {
	
					int i=0;
				    for (Iterator qaIterator = _survey.getAnswers().keySet().iterator(); qaIterator.hasNext();) {
				    	QuestionAnswer questionAnswer = _survey.getAnswers().get(qaIterator.next());
						if( i == 0) answerForPref = questionAnswer.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + questionAnswer.getAnswerIds() + ":" + questionAnswer.getTime();
						else answerForPref += "|" + questionAnswer.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + questionAnswer.getAnswerIds() + ":" + questionAnswer.getTime();
						i++;
				    }
				}
			} 
		} 
		else {

			int i=0;
		    for (Iterator qaIterator = _survey.getAnswers().keySet().iterator(); qaIterator.hasNext();) {
		    	QuestionAnswer questionAnswer = _survey.getAnswers().get(qaIterator.next());
				if( i == 0) answerForPref = questionAnswer.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + questionAnswer.getAnswerIds() + ":" + questionAnswer.getTime();
				else answerForPref += "|" + questionAnswer.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + questionAnswer.getAnswerIds() + ":" + questionAnswer.getTime();
				i++;
		    }
		}

		return answerForPref;
	}

	/**
	 * Turns each QuestionAnswer in the map into an object with q_id, answer_ids and time. If a put
	 * fails, the exception is printed and the array keeps only the answers added before that
	 * failure.
	 */
	private static JSONArray createQAJsonArray(HashMap qa_HashMap)
	{
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = null;

		try
		{
		    for (Iterator qaIterator = qa_HashMap.keySet().iterator(); qaIterator.hasNext();) {
		        QuestionAnswer questionAnswer = (QuestionAnswer) qa_HashMap.get(qaIterator.next());
				jsonObject = new JSONObject();

				jsonObject.put("q_id", questionAnswer.getQuestionId());
				jsonObject.put("answer_ids", questionAnswer.getAnswerIds());
				jsonObject.put("time", questionAnswer.getTime());

				jsonArray.put(jsonObject);
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return jsonArray;
	}

	/**
	 * Rewrites QUEUE, keeping only entries that match none of this survey's answers by question,
	 * survey and competition id. Entries with three or fewer ":" fields are not copied, so they
	 * drop out. Example: "q1:s1:c1:a:1|q9:s2:c1:b:2" with answer q1 of survey s1, competition c1
	 * becomes "q9:s2:c1:b:2". Returns true in every case.
	 */
	private boolean removeAnswersFromQueue(Activity _activity, String allAnswersFromPreferencesString) {

		String[] preferencesArray = BitmapHasher.split(allAnswersFromPreferencesString, "|");
		String answerForPref = "";

		if(preferencesArray.length > 0) {

			boolean foundInPreferences = false;
			
			for(int j=0; j<preferencesArray.length; j++) {
				
				foundInPreferences = false;
				String[] queuedAnswer = BitmapHasher.split(preferencesArray[j], ":");
				
				if(queuedAnswer.length > 3) {
					
					for(Iterator jj=survey.getAnswers().keySet().iterator(); jj.hasNext();) {
						
				    	QuestionAnswer questionAnswer = survey.getAnswers().get(jj.next());
						
						if(queuedAnswer[0].equalsIgnoreCase(questionAnswer.getQuestionId()) && queuedAnswer[1].equalsIgnoreCase(survey.getSurveyId()) &&
								queuedAnswer[2].equalsIgnoreCase(survey.getCompetitionId())) {
							foundInPreferences = true;
							break;
						}
						else {
							foundInPreferences = false;
						}
				    }
					
					if(!foundInPreferences) {
						if(answerForPref.trim().equalsIgnoreCase("")) {
							answerForPref = preferencesArray[j];
						}
						else {
							answerForPref += "|" + preferencesArray[j];
						}
					}
				}
			}

			// The string is saved even when it is empty, which clears the queue once every entry
			// has been removed.
			BitmapHasher.savePreference(_activity, "QUEUE", answerForPref);
		}	
		
		return true;
	}
	
	/**
	 * Runs off the UI thread. The params are ignored because the constructor already supplied
	 * everything.
	 */
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return submitAnswer();
	}

	/**
	 * Runs on the UI thread after the post and does not look at the result. A register request
	 * goes out only when the queue is null or blank, the overlay is in working mode and no
	 * register has been sent yet.
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		// send register if queue is empty
		String sQueue = BitmapHasher.getPreference(activity, "QUEUE");
		if(sQueue == null || sQueue.trim().equalsIgnoreCase("")) {
			if(SurveyOverlay.isInWorkingMode()) {
				synchronized (SurveyOverlay.activeFlag) {
					if(!SurveyOverlay.isHasSentRegister()) {
						// The flag is set before sendRegister, inside the lock on
						// SurveyOverlay.activeFlag, so tasks that finish together send at most one
						// register.
						SurveyOverlay.setHasSentRegister(true);
						BitmapHasher.sendRegister(activity, manager, debug);
					} 
				}
			}
		}
	}
}
