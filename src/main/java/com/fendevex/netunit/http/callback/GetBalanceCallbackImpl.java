/*
 * Handles a balance query's HTTP response. The response text is written to a fixed file, read back
 * and parsed by the inherited getContextList into the texts of request_balance elements. The
 * result then goes to the callback held in the static m_cbf. Callers must set m_cbf before a
 * response arrives, or the outcome is lost.
 */
package com.fendevex.netunit.http.callback;

import com.fendevex.netunit.http.HttpParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GetBalanceCallbackImpl extends BalanceResponseParserXml implements
		HttpParam.IProcessResponse {
	public interface INotify {
		int OnNotify(int nMsgType, String szBalance, Object param);
	}

	/**
	 * Static, so one callback is shared by every instance and must be set before responses arrive.
	 */
	public static INotify m_cbf;

	@Override
	public boolean ProcessResponse(String szRes) {

		// write data to file, then parse it as xml
		try {
			if (szRes == null) {
				throw new IOException("response is NULL");
			}

			File f = new File("/sdcard/data/balance.xml");
			// The file is only removed when the JVM exits, so each call overwrites the same path.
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
			// Uses the platform default charset, which the parser then has to decode.
			fos.write(szRes.getBytes());

			fos.flush();
			fos.close();
			FileInputStream fins = new FileInputStream(f);

			List<String> list = getContextList(fins);
			fins.close();
			// Runs even when parsing failed, in which case list is null and an error is reported.
			ProcessResult(list);

		} catch (IOException e) {

			e.printStackTrace();
		}
		// Returns true for any non-null response, even if writing or parsing failed.
		if (szRes != null) {
			System.out.println(szRes);
			return true;
		} else {
			System.out.println("\n response is NULL");
			return false;
		}
	}

	private boolean ProcessResult(List<String> list) {
		System.out.println("Out put All Result info");

		// A null list (parse failure) and an empty list (no request_balance element) both report
		// MSG_GET_BALANCE_ERROR with the balance "0.00".
		if (list == null) {
			if (GetCallBack() != null) {
				GetCallBack()
						.OnNotify(AllCallbackMessageDef.MSG_GET_BALANCE_ERROR,
								"0.00", list);

			}
			return false;
		}
		if (list.size() <= 0) {
			if (GetCallBack() != null) {
				GetCallBack()
						.OnNotify(AllCallbackMessageDef.MSG_GET_BALANCE_ERROR,
								"0.00", list);

			}
			return false;
		}
		// Both branches report the first value, so for ["12.50", "x"] the balance given is "12.50"
		// and the whole list goes along as the param.
		if (list.size() > 1) {
			if (GetCallBack() != null) {
				GetCallBack().OnNotify(
						AllCallbackMessageDef.MSG_GET_BALANCE_OK, list.get(0),
						list);

			}
			return true;
		}
		if (GetCallBack() != null) {
			GetCallBack().OnNotify(AllCallbackMessageDef.MSG_GET_BALANCE_OK,
					list.get(0), list);

		}
		return true;

	}

	private INotify GetCallBack() {
		return m_cbf;
	}
}
