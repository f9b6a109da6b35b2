/*
 * Integer message codes that the PIN and balance response handlers pass as the first argument to
 * their OnNotify callbacks.
 */
package com.fendevex.netunit.http.callback;

public class AllCallbackMessageDef {
	public static final int MSG_PIN_CHECK = 1;
	public static final int MSG_PIN_ERROR = 2;
	public static final int MSG_GET_BALANCE_OK = 3;
	public static final int MSG_GET_BALANCE_ERROR = 4;
}
