/*
 * Formats the request parameter for a balance query from a single String. Begin, PutParameter and
 * End build the value, and the inherited GetFormatParameter() returns it.
 */
package com.fendevex.netunit.http.parameter;

import com.fendevex.netunit.http.HttpParam;

public class GetBalanceImpl extends HttpParam {

	private static final String TAG_FIELD = "";

	@Override
	public String GetFormatParameter(Object obj) {
		if (obj instanceof String) {
			Begin();
			PutParameter((String) obj);
			End();
			return super.GetFormatParameter();

		} else {
			// Non-String input only logs its class and returns null.
			System.out.println("ClassError:[" + obj.getClass().toString() + "]");
			return null;
		}
	}

	@Override
	public void Begin() {

		SetParam("");
	}

	/**
	 * Nothing is needed to close the value, so End is empty here.
	 */
	@Override
	public void End() {

	}

	@Override
	public void PutParameter(String szParameter) {
		SetParam(TAG_FIELD + szParameter);
	}
}
