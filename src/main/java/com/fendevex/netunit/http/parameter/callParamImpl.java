/*
 * Formats a call request from a String, adding the current date as a second parameter before the
 * inherited formatter builds the result.
 */
package com.fendevex.netunit.http.parameter;

import com.fendevex.netunit.http.HttpParam;

import java.text.DateFormat;
import java.util.Date;

public class callParamImpl extends HttpParam {

	@Override
	public String GetFormatParameter(Object obj) {
		if (obj instanceof String) {
			Begin();
			PutParameter((String) obj);
			// The date is added after the caller's value, so the order is value then date.
			PutParameter(this.GetDate());
			End();
			return super.GetFormatParameter();

		} else {
			System.out.println("ClassError:[" + obj.getClass().toString() + "]");
			return null;
		}
	}

	private String GetDate() {

		Date dt = new Date();
		// Uses the default locale's medium date style, so the text holds no time and varies with
		// the device locale.
		String fmtdate = DateFormat.getDateInstance().format(dt);
		System.out.println(fmtdate);
		return fmtdate;

	}

}
