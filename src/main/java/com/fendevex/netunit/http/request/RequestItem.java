/*
 * Holds one row of the request table: a function id, a server host, a path on that server and the
 * fully qualified name of the response handler class. ManagerRequest fills it through the setters,
 * and SignatonRequest reads it back through the getters.
 */
package com.fendevex.netunit.http.request;

public class RequestItem  {
	private int m_nType;
	private String m_szServer;//Server name
	private String m_szPath;//path
	private String m_szRespose;
	public void SetParamType(int nType)
	{
		m_nType = nType;
	}
	public void SetServerName(String szServer)
	{
		m_szServer = szServer;
	}
	public void SetServerPath(String szPath)
	{
		m_szPath = szPath;
	}
	public void SetResponseClass(String szRespose)
	{
		m_szRespose = szRespose;
	}
	
	
	
	public int GetParamType()
	{
		return m_nType;
	}
	public String GetServerName()
	{
		return m_szServer;
	}
	public String GetServerPath()
	{
		return m_szPath;
	}
	public String GetResponseClass()
	{
		return m_szRespose ;
	}
	
	
	/**
	 * Builds a multi-line dump framed by the separator line, used by DebugAll and by the lookup
	 * log in SignatonRequest. The closing separator is appended before the final semicolon, not
	 * after it.
	 */
	public String toString()
    { 
        String szFlag = "=============================\r\n";
        StringBuilder strBuffer = new StringBuilder(szFlag);
        strBuffer.append("Type :");
        strBuffer.append(m_nType);
        strBuffer.append(";\r\n");
        
        strBuffer.append("Server :");
        strBuffer.append(m_szServer);
        strBuffer.append(";\r\n");
        
        strBuffer.append("Path :");
        strBuffer.append(m_szPath);
        strBuffer.append(";\r\n");
        
        strBuffer.append("Respose Impl :");
        strBuffer.append(m_szRespose);
        strBuffer.append(szFlag);
        strBuffer.append(";\r\n\r\n");
        return strBuffer.toString();
    }
	
}
