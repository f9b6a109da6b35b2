/*
 * Sends one HttpParam's current body to a fixed server path and passes the reply text to a
 * callback. The URL is rebuilt on every Post, so one instance can post more than once.
 */
package com.fendevex.netunit.http;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the formatted parameter to http://SERVER/PATH on the calling thread and hands the whole
 * reply to the callback.
 */
public class siphttp {
	private static final String TAG = "siphttp";
	private HttpParam m_param;
	private String m_szServer;
	private String m_szPath;

	public siphttp(HttpParam obj, String szServer, String szPath) {
		m_param = obj;
		m_szServer = szServer;
		m_szPath = szPath;
	}

	/**
	 * A null callback only sends. A failed connection is logged and nothing is handed on.
	 */
	public void Post(HttpParam.IProcessResponse cbf) {
		String szRes;
		try {
			URL url = new URL("http://" + m_szServer + "/" + m_szPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			os.write(m_param.GetFormatParameter().getBytes("UTF-8"));
			os.close();
			// getInputStream throws when the status is an error, so such a reply is logged like a
			// failed connection and the callback is skipped.
			InputStream is = conn.getInputStream();
			szRes = new String(is.readAllBytes(), "UTF-8");
			is.close();
			conn.disconnect();
		} catch (Exception e) {
			Log.e(TAG, "post to [" + m_szServer + "/" + m_szPath + "] failed", e);
			return;
		}
		if (cbf != null) {
			// The boolean that ProcessResponse returns is not used here.
			cbf.ProcessResponse(szRes);
		}
	}
}
