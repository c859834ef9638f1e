package com.talrora.network;

import android.app.Activity;
import android.os.AsyncTask;

import com.talrora.model.QuestionAnswer;
import com.talrora.model.SurveyResponse;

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

public final class AnswerSubmitTask extends AsyncTask<Object, Void, Object>
{
	String	apiKey		= null;
	String	deviceId	= null;
	SurveyResponse	survey = null;
	Activity		activity = null;
	com.talrora.overlay.SurveyOverlay		manager = null;
	boolean		debug = false;

	public AnswerSubmitTask(Activity _activity, String _apiKey, String _deviceId,
	                        SurveyResponse _survey, com.talrora.overlay.SurveyOverlay _manager, boolean _debug)
	{
		apiKey = _apiKey;
		deviceId = _deviceId;
		survey = _survey;
		activity = _activity;
		manager = _manager;
		debug = _debug;
	}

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

	private Boolean postAnswers(Activity activity, String apiKey, String deviceId, SurveyResponse survey, boolean debug)
	{
		boolean result = false;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(com.talrora.util.Utilities.apiUrl("/v1/device/save/multi/answers"));

		try {

			String str = " sending request with - survey_id:" + String.valueOf(survey.getSurveyId()+" comp_id:" + survey.getCompetitionId());

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("api_key", apiKey.trim()));
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceId.trim()));
			nameValuePairs.add(new BasicNameValuePair("comp_id", String.valueOf(survey.getCompetitionId()).trim()));
			nameValuePairs.add(new BasicNameValuePair("s_id", String.valueOf(survey.getSurveyId()).trim()));
			nameValuePairs.add(new BasicNameValuePair("qa_json", createQAJsonArray(survey.getAnswers()).toString()));
			nameValuePairs.add(new BasicNameValuePair("debug", String.valueOf(debug)));

			str = "createQAJsonArray: " + createQAJsonArray(survey.getAnswers()).toString();

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			str = " response.getStatusLine(): " + String.valueOf(response.getStatusLine());
			if(response.getStatusLine().getStatusCode() == 200) {
				result = true;
			} else if(response.getStatusLine().getStatusCode() == 403 || response.getStatusLine().getStatusCode() == 404 ) {
				result = false;
			} else if(response.getStatusLine().getStatusCode() == 304 ) {
				result = true;
			} else {
				result = false;
				response.getStatusLine().getStatusCode();
			}

			if(response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 304 ||
					response.getStatusLine().getStatusCode() == 400 || response.getStatusLine().getStatusCode() == 403 || response.getStatusLine().getStatusCode() == 404) {

				str = "Not sucessful: " + response.getStatusLine().getStatusCode();
				str = "Status code returned indicates to delete answers from queue with s_id: " + survey.getSurveyId();

				synchronized (com.talrora.overlay.SurveyOverlay.registrationFlag) {
		      		
		      		String savedAnswerInPreferences = com.talrora.util.BitmapHasher.getPreference(activity, "QUEUE");
		      		str = "Retrieve queue from preferences: " + savedAnswerInPreferences;
		
		      		if(savedAnswerInPreferences != null) {
		  				if(!debug && !savedAnswerInPreferences.trim().equalsIgnoreCase("")) {
		  					boolean removed = removeAnswersFromQueue(activity, savedAnswerInPreferences);
		  				}
		      		} 
				}
			} else {

				str = "Status code returned indicates to try to resave answer in queue with s_id: " + survey.getSurveyId();
				str = "Retrieve queue from preferences: " + com.talrora.util.BitmapHasher.getPreference(activity, "QUEUE");

				if(!debug) {
					synchronized (com.talrora.overlay.SurveyOverlay.registrationFlag) {
						com.talrora.util.BitmapHasher.savePreference(activity, "QUEUE", buildQueueString(survey));
					}
				}
			}
		} catch (ClientProtocolException e) {
			if(!debug) {
				synchronized (com.talrora.overlay.SurveyOverlay.registrationFlag) {
					com.talrora.util.BitmapHasher.savePreference(activity, "QUEUE", buildQueueString(survey));
				}
			}
		} catch (IOException e) {
			if(!debug) {
				synchronized (com.talrora.overlay.SurveyOverlay.registrationFlag) {
					com.talrora.util.BitmapHasher.savePreference(activity, "QUEUE", buildQueueString(survey));
				}
			}
			e.printStackTrace();
		}

		httpclient.getConnectionManager().shutdown();
		return result;
	}

	// Queue entries are "questionId:surveyId:competitionId:answerIds:time", separated by "|"
	private String buildQueueString(SurveyResponse _survey)
	{
		String answerForPref = "";

		String savedAnswerInPreferences = com.talrora.util.BitmapHasher.getPreference(activity, "QUEUE");
		String str = "generateAnswerForPref to excisting preferences with string: " + savedAnswerInPreferences;
		
		if(savedAnswerInPreferences != null) {

			if(savedAnswerInPreferences.trim().compareToIgnoreCase("") == 0) {

				int i=0;
				
			    for (Iterator qaIterator = _survey.getAnswers().keySet().iterator(); qaIterator.hasNext();) {
			    	QuestionAnswer beanInArrayList = (QuestionAnswer) _survey.getAnswers().get(qaIterator.next());
					if( i == 0) answerForPref = beanInArrayList.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + beanInArrayList.getAnswerIds() + ":" + beanInArrayList.getTime();
					else answerForPref += "|" + beanInArrayList.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + beanInArrayList.getAnswerIds() + ":" + beanInArrayList.getTime();
					i++;

					str = "Try to insert answer with Question Id: " + beanInArrayList.getQuestionId() + " and answers: " + beanInArrayList.getAnswerIds() + " to excisting preferences with string: " + savedAnswerInPreferences;
			    }

			} else {

				String[] preferencesArray = com.talrora.util.BitmapHasher.split(savedAnswerInPreferences, "|");
				
				if(preferencesArray.length > 0) {
					
					boolean foundedInPref = false;
				    for (Iterator qaIterator = _survey.getAnswers().keySet().iterator(); qaIterator.hasNext();) {
				    	
				    	String key = (String)qaIterator.next();
				    	str = "key: " + key;
				    	
				    	QuestionAnswer beanInArrayList = (QuestionAnswer) _survey.getAnswers().get(key);

						str = "compare object with Survey Id: " + _survey.getSurveyId() + " with Question Id: " + beanInArrayList.getQuestionId() + " and Competition Id: " + _survey.getCompetitionId() + " and answers: " + beanInArrayList.getAnswerIds() + " with questions in the queue";
						
						String[] qaPreference = null;

						str = "num of questions in queue: " + preferencesArray.length;
						
						for(int j=0; j<preferencesArray.length; j++) {						
							qaPreference = com.talrora.util.BitmapHasher.split(preferencesArray[j], ":");

							str = "question - : " + j;
							
							if(qaPreference.length > 3) {
								if(qaPreference[0].equalsIgnoreCase(beanInArrayList.getQuestionId()) && 
										qaPreference[1].equalsIgnoreCase(_survey.getSurveyId()) && qaPreference[2].equalsIgnoreCase(_survey.getCompetitionId())) {
									foundedInPref = true;
	
									str = "Survey id: " + _survey.getSurveyId() + " - Question in queue with id: " + qaPreference[0] + " Found in queue";
									break;
								}
								else {
									str = "Survey id: " + _survey.getSurveyId() + " - Question in queue with id: " + qaPreference[0] + " Not found in queue";  
								}
							}
						}

						if(!foundedInPref) {
							
							str = "adding the new qId: " + beanInArrayList.getQuestionId();

							if(qaPreference != null) {
								str = "Question with id: " + qaPreference[0] + " added in preferences";
							}
							
							if(answerForPref.trim().equalsIgnoreCase("")) {
								answerForPref = beanInArrayList.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + beanInArrayList.getAnswerIds() + ":" + beanInArrayList.getTime();
							}
							else {
								answerForPref += "|" + beanInArrayList.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + beanInArrayList.getAnswerIds() + ":" + beanInArrayList.getTime();
							}
							
							str = "answerForPref: " + answerForPref;
						} 
						else {
							
							str = "answerForPref: " + answerForPref;
							
							foundedInPref = false;
						}
	
				    }
				    
				    if(!answerForPref.trim().equalsIgnoreCase("")) answerForPref = savedAnswerInPreferences + "|" + answerForPref;
				    else answerForPref = savedAnswerInPreferences;

					com.talrora.util.BitmapHasher.savePreference(activity, "QUEUE", answerForPref);
					
					str = "Final queue preferences string :" + answerForPref;
				}
				else {
	
					int i=0;
				    for (Iterator qaIterator = _survey.getAnswers().keySet().iterator(); qaIterator.hasNext();) {
				    	QuestionAnswer beanInArrayList = (QuestionAnswer) _survey.getAnswers().get(qaIterator.next());
						if( i == 0) answerForPref = beanInArrayList.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + beanInArrayList.getAnswerIds() + ":" + beanInArrayList.getTime();
						else answerForPref += "|" + beanInArrayList.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + beanInArrayList.getAnswerIds() + ":" + beanInArrayList.getTime();
						i++;

						str = "Try to insert answer with Question Id: " + beanInArrayList.getQuestionId() + " to excisting preferences with string: " + savedAnswerInPreferences;
				    }
				}
			} 
		} 
		else {

			int i=0;
		    for (Iterator qaIterator = _survey.getAnswers().keySet().iterator(); qaIterator.hasNext();) {
		    	QuestionAnswer beanInArrayList = (QuestionAnswer) _survey.getAnswers().get(qaIterator.next());
				if( i == 0) answerForPref = beanInArrayList.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + beanInArrayList.getAnswerIds() + ":" + beanInArrayList.getTime();
				else answerForPref += "|" + beanInArrayList.getQuestionId() + ":" + _survey.getSurveyId() + ":"+ _survey.getCompetitionId() + ":" + beanInArrayList.getAnswerIds() + ":" + beanInArrayList.getTime();
				i++;

				str = "Try to insert answer with Question Id: " + beanInArrayList.getQuestionId() + " to excisting preferences with string: " + savedAnswerInPreferences;
		    }
		}
		
		str = "String to save in in preferences: " + answerForPref;
		
		return answerForPref;
	}

	private static JSONArray createQAJsonArray(HashMap qa_HashMap)
	{
		String str = "createQAJsonArray from array with size: " + qa_HashMap.size();

		JSONArray jA = new JSONArray();
		JSONObject jO = null;

		try
		{
		    for (Iterator qaIterator = qa_HashMap.keySet().iterator(); qaIterator.hasNext();) {
		        QuestionAnswer beanInArrayList = (QuestionAnswer) qa_HashMap.get(qaIterator.next());
				jO = new JSONObject();

				jO.put("q_id", beanInArrayList.getQuestionId());
				jO.put("answer_ids", beanInArrayList.getAnswerIds());
				jO.put("time", beanInArrayList.getTime());

				jA.put(jO);
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return jA;
	}

	private boolean removeAnswersFromQueue(Activity _activity, String allAnswersFromPreferencesString) {

		String str = "Delete answers with survey Id: " + survey.getSurveyId() + " from preferences which current string is: " + allAnswersFromPreferencesString + ")";
				
		for(Iterator iterator = survey.getAnswers().keySet().iterator(); iterator.hasNext();) {
	    	QuestionAnswer beanInArrayList = (QuestionAnswer) survey.getAnswers().get(iterator.next());
	    	String str1 = "Questions to delete from queue: " + beanInArrayList.getQuestionId();
	    }

		String[] preferencesArray = com.talrora.util.BitmapHasher.split(allAnswersFromPreferencesString, "|");
		String answerForPref = "";

		if(preferencesArray.length > 0) {

			boolean foundInPreferences = false;
			
			for(int j=0; j<preferencesArray.length; j++) {
				
				foundInPreferences = false;
				String[] str_q_a = com.talrora.util.BitmapHasher.split(preferencesArray[j], ":");
				
				if(str_q_a.length > 3) {
					
					for(Iterator jj=survey.getAnswers().keySet().iterator(); jj.hasNext();) {
						
				    	QuestionAnswer beanInArrayList = (QuestionAnswer) survey.getAnswers().get(jj.next());
				    	str = "Survey id: " + survey.getSurveyId() + " - Question with id: " + str_q_a[0] + " compare to question in queue " + beanInArrayList.getQuestionId();
						
						if(str_q_a[0].equalsIgnoreCase(beanInArrayList.getQuestionId()) && str_q_a[1].equalsIgnoreCase(survey.getSurveyId()) &&
								str_q_a[2].equalsIgnoreCase(survey.getCompetitionId())) {
							foundInPreferences = true;

							str = "Survey id: " + survey.getSurveyId() + " - Question with id: " + str_q_a[0] + " Remove from queue";
							break;
						}
						else {
							str = "Survey id: " + survey.getSurveyId() + " - Question in queue with id: " + str_q_a[0] + "  Do not remove from queue";
							foundInPreferences = false;
						}
				    }
					
					if(!foundInPreferences) {
						
						str = "Question with id: " + str_q_a[0] + " remains in preferences";
						
						if(answerForPref.trim().equalsIgnoreCase("")) {
							answerForPref = preferencesArray[j];
						}
						else {
							answerForPref += "|" + preferencesArray[j];
						}								
						
						str = "newPreferencesString: " + answerForPref;
					}
				}
			}

			com.talrora.util.BitmapHasher.savePreference(_activity, "QUEUE", answerForPref);

			str = "New Preferences string :" + answerForPref;
		}	
		
		return true;
	}
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return submitAnswer();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// send register if queue is empty
		String sQueue = com.talrora.util.BitmapHasher.getPreference(activity, "QUEUE");
		String str = "Queue on onPostExecute : " + sQueue;

		if(sQueue == null || sQueue.trim().equalsIgnoreCase("")) {
			if(manager.isInWorkingMode()) {
				synchronized (com.talrora.overlay.SurveyOverlay.activeFlag) {
					if(!manager.isHasSentRegister()) {
						manager.setHasSentRegister(true);
						com.talrora.util.BitmapHasher.sendRegister(activity, manager, debug);
					} 
				}
			}
		}
	}
}
