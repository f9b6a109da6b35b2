/*
 * Formats an SMS PIN request from a SmsPinInput. The call ID and then the PIN go through Begin,
 * PutParameter and End, and the inherited no-argument GetFormatParameter returns the result.
 */
package com.fendevex.netunit.http.parameter;

import com.fendevex.netunit.http.HttpParam;

public class smsFromPinImpl extends HttpParam {

	/**
	 * Holds the two values given at construction; it has no setters, so they cannot change
	 * afterwards.
	 */
	public static class SmsPinInput {
		private String m_szCallID;

		private String m_szPin;

		public SmsPinInput(String szID, String szPin) {
			m_szCallID = szID;
			m_szPin = szPin;
		}

		public String GetCallID() {
			return m_szCallID;
		}

		public String GetPin() {
			return m_szPin;
		}
	}

	@Override
	public String GetFormatParameter(Object obj) {
		System.out.println("System can not know Class [GetFormatParameter() 11]");
		if (obj instanceof SmsPinInput) {
			SmsPinInput ins = (SmsPinInput) obj;
			System.out.println("System can not know Class [GetFormatParameter() 22]");
			
			Begin();
			System.out.println("System can not know Class [GetFormatParameter() 33]");
			
			// The call ID is added before the PIN, so the output keeps that order.
			PutParameter(ins.GetCallID());
			System.out.println("System can not know Class [GetFormatParameter() 44]");
			
			PutParameter(ins.GetPin());
			System.out.println("System can not know Class [GetFormatParameter() 55]");
			
			End();
			System.out.println("System can not know Class [GetFormatParameter() 66]");
			
				// Calls the inherited no-argument overload, not this method again.
				return GetFormatParameter();

		} else {
			System.out.println("System can not know Class [" + obj.getClass().toString() + "]");
			return null;
		}
	}

}
