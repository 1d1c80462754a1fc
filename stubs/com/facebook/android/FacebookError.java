/* Stand-in for the old Facebook SDK's FacebookError (a sign-in service, not rebuilt): the error
 * raised when a request or its answer reports a failure. Unchecked, so callers may catch it or not. */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
