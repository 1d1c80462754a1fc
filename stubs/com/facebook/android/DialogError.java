/* Stand-in for the old Facebook SDK's DialogError (a sign-in service, not rebuilt): the error a
 * dialog reports when it cannot be shown. */
package com.facebook.android;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
