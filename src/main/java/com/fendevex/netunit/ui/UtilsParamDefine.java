/*
 * Shared preference keys, intent extra names and timing limits used by the SIP registration
 * screens.
 */
package com.fendevex.netunit.ui;

public class UtilsParamDefine {
	public static final String SIP_START_FIRST="sip.start.first";
	public static final String SIP_HAS_CONFIG="sip.has.config";
	public static final String SIP_CONFIG_FAILURE_TIMES = "sip.failure.times";
	public static final String SIP_MOBILE = "mobile";
	public static final String SIP_PIN = "pin";
	/**
	 * Under this extra name, sipRegester passes the first server returned by the PIN check on to
	 * SipHome.
	 */
	public static final String SIP_SERVER = "server_name";
	
	/**
	 * The base delay in milliseconds for sipRegester handler messages.
	 */
	public static final int TOAST_SHOW_TIMES = 8000;//8 seconds
	public static final int MAX_FAILURE_TIMES = 3;
}
