/*
 * Accumulates a request body in one string field, which siphttp posts as it stands. Begin replaces
 * the field, so a body is built by Begin, then PutParameter calls in order, then End.
 */
package com.fendevex.netunit.http;

/**
 * The body of one request, built as text. The base format is the list shape that XmlHandler reads
 * in replies: Begin gives <ArrayOfString>, each PutParameter appends <string>VALUE</string> and End
 * appends </ArrayOfString>. Subclasses may override the three to send another shape.
 */
public abstract class HttpParam {
	public interface IProcessResponse {
		boolean ProcessResponse(String szRes);
	}

	private String m_szParam = "";

	/**
	 * This form turns one input object into a whole body. The form without arguments only returns
	 * the text built so far.
	 */
	public abstract String GetFormatParameter(Object obj);

	public String GetFormatParameter() {
		return m_szParam;
	}

	public void SetParam(String szParam) {
		m_szParam = szParam;
	}

	public void Begin() {
		SetParam("<ArrayOfString>");
	}

	public void PutParameter(String szParameter) {
		SetParam(m_szParam + "<string>" + szParameter + "</string>");
	}

	public void End() {
		SetParam(m_szParam + "</ArrayOfString>");
	}
}
