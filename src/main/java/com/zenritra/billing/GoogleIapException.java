/*
 * Checked exception that carries a GoogleIapResult. The int-and-message constructors build that
 * result first, so the exception's message is always the result's composed message, and getResult
 * hands the same result back.
 */
package com.zenritra.billing;

public class GoogleIapException extends Exception {
	GoogleIapResult result;
	
    public GoogleIapException(int response, String message) {
        this(new GoogleIapResult(response, message));
    }
    public GoogleIapException(int response, String message, Exception cause) {
        this(new GoogleIapResult(response, message), cause);
    }
    public GoogleIapException(GoogleIapResult r) {
        this(r, null);
    }
    public GoogleIapException(GoogleIapResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }
    public GoogleIapResult getResult() { return result; }
}
