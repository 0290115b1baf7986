// Stand-in for the Easemob chat SDK's com.easemob.exceptions.EaseMobException (checked, as in the SDK).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
