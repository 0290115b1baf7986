/*
 * Two-value outcome flag, SUCC or FAIL, with no data or behaviour.
 */
package com.zalremex.model;

public enum ResultStatus {

	// 成功，错误
	SUCC, FAIL

}
