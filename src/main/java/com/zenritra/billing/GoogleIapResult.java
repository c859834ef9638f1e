package com.zenritra.billing;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * {@link #getResponse()} and {@link #getMessage()}, respectively. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class GoogleIapResult {
	int responseCode;
	String message;

	public GoogleIapResult(int response, String message) {
		responseCode = response;
		if (message == null || message.trim().length() == 0) {
			this.message = GoogleIapHelper.getResponseDesc(response);
		} else {
			this.message = message + " (response: " + GoogleIapHelper.getResponseDesc(response) +")";
        }
    }
    public String getMessage() { return message; }
    public int getResponse() { return responseCode; }
    public boolean isFailure() { return !isSuccess(); }
    public boolean isSuccess() { return responseCode == GoogleIapHelper.BILLING_RESPONSE_RESULT_OK; }
    public String toString() { return "IabResult: " + getMessage(); }
}
