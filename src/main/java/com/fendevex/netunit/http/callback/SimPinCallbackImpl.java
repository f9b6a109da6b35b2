/*
 * Handles a SIM PIN request's HTTP response. The response is written to a fixed file and parsed by
 * the inherited getContextList into the texts of string elements. That list is then reported to
 * the static m_cbf callback as either a PIN check or a PIN error. ProcessResponse returns false in
 * every case.
 */
package com.fendevex.netunit.http.callback;

import com.fendevex.netunit.http.HttpParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SimPinCallbackImpl extends UserSAXParserXml implements
		HttpParam.IProcessResponse {
	/**
	 * These are compared with the parsed element texts, so a result element must hold exactly "1"
	 * or "0".
	 */
	private static final String PROC_OK = "1";
	private static final String PROC_FAILURE = "0";

	public interface INotify {
		int OnNotify(int msg, long l, Object obj);
	}

	public static INotify m_cbf;

	@Override
	public boolean ProcessResponse(String szRes) {

		// write data to file, then parse it as xml
		try {
			if (szRes == null) {
				throw new IOException("response is NULL");
			}

			File f = new File("/sdcard/data/respone.xml");
			f.deleteOnExit();

			// create for file system
			File fparent = f.getParentFile();
			if (!fparent.exists()) {
				fparent.mkdirs();
			}

			// create file
			if (!f.exists()) {
				f.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(f);
			fos.write(szRes.getBytes());

			fos.flush();
			fos.close();
			FileInputStream fins = new FileInputStream(f);

			List<String> list = getContextList(fins);
			fins.close();
			// When parsing fails, no callback is made at all, unlike the balance handler.
			if (list != null) {
				this.ProcessResult(list);
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

		if (szRes != null) {
			System.out.println(szRes);
		} else {
			System.out.println("\n response is NULL");
		}
		// The result does not tell success from failure; that is reported only through the
		// callback.
		return false;
	}

	private boolean ProcessResult(List<String> list) {

		// Only the first "1" is removed. For ["1", "abc"] the callback gets MSG_PIN_CHECK with
		// ["abc"], and the long argument is always 0.
		if (list.contains(PROC_OK)) {
			list.remove(PROC_OK);
			if (GetCallBack() != null) {
				GetCallBack().OnNotify(AllCallbackMessageDef.MSG_PIN_CHECK, 0,
						list);
			}
			return true;
		}

		// Without a "1", every outcome is an error, and only the first "0", if any, is removed
		// before the list is passed on.
		list.remove(PROC_FAILURE);
		if (GetCallBack() != null) {
			GetCallBack().OnNotify(AllCallbackMessageDef.MSG_PIN_ERROR, 0,
					list);
		}
		return false;
	}

	private INotify GetCallBack() {
		return m_cbf;
	}

}
