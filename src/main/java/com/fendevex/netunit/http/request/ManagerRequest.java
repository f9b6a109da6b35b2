/*
 * Keeps one table for the whole process, keyed by function id. Each entry records where a request
 * is posted and which class handles its response. GetInstance creates the single instance on first
 * use, and Init fills it by walking ALL_REQUEST in rows of ITEM_SIZE strings. SignatonRequest then
 * looks rows up with get and calls DebugAll when an id is missing.
 */
package com.fendevex.netunit.http.request;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ManagerRequest extends HashMap<Integer, RequestItem> {
	
	/**
	 * Ids are distinct powers of two: 1, 2, 4 and 8.
	 */
	public static final int FUN_CALL = 1;
	public static final int FUN_RESET_PIN = 2;
	public static final int FUN_SMS_FROM_PIN=4;
	public static final int FUN_GET_BALANCE=8;
	
	/**
	 * Each row in ALL_REQUEST holds this many strings: id, server name, path and response class
	 * name. The array length must be a multiple of this, or Init reads past the end and throws.
	 */
	public static final int ITEM_SIZE = 4;
	public static String []ALL_REQUEST = {  
											String.valueOf(FUN_RESET_PIN),"service.provider.example","setupac.php","",
		
											String.valueOf(FUN_CALL),"service.provider.example","setupac.php","",
		
											String.valueOf(FUN_SMS_FROM_PIN),"service.provider.example","pinvalidate.php","com.fendevex.netunit.http.callback.SimPinCallbackImpl",
											
											String.valueOf(FUN_GET_BALANCE),"service.provider.example","balance.php","com.fendevex.netunit.http.callback.GetBalanceCallbackImpl",
											
											};
	
	private static ManagerRequest m_ins = null;
	private ManagerRequest()
	{
		
	}
	public static ManagerRequest GetInstance() {
		// The map is filled only on the first call, so rows added to ALL_REQUEST take effect only
		// when the process starts.
		if (null == m_ins) {
			m_ins = new ManagerRequest();
			m_ins.Init();
		}
		return m_ins;
	}
	
	private RequestItem CreateRequestItem(int nID,String szServer,String szPath,String szImpl)
	{
		RequestItem obj = new RequestItem();
		obj.SetParamType(nID);
		obj.SetServerName(szServer);
		obj.SetServerPath(szPath);
		obj.SetResponseClass(szImpl);
		return obj;
	}
	
	public void Init()
	{
		int nIndex = 0,nSize= ALL_REQUEST.length;
		// With four rows the length is 16, so nIndex takes 0, 4, 8 and 12. The id string must
		// parse as an int or parseInt throws. A repeated id replaces the earlier row in the map.
		for(; nIndex < nSize ;nIndex += ITEM_SIZE ) {
			System.out.println("TAG:id[" + nIndex + "] = [" + ALL_REQUEST[nIndex] + "]");
			RequestItem obj = CreateRequestItem(Integer.parseInt(ALL_REQUEST[nIndex]),
												  ALL_REQUEST[nIndex + 1],
												  ALL_REQUEST[nIndex + 2],
												  ALL_REQUEST[nIndex + 3]);
			put(obj.GetParamType(), obj);
		}
	}
	
	public RequestItem put(Integer nId,RequestItem obj)
	{
		return super.put(nId,obj);
	}
	
	public void DebugAll()
	{	
		
		// Logs every row at error level, in whatever order the HashMap keeps its keys.
		Set<Integer> k = this.keySet();
		Iterator<Integer> iter = k.iterator();
		for(;iter.hasNext();) {
			Integer obj = iter.next();
			RequestItem val =  this.get(obj);
			Log.e("ManagerRequest", val.toString());
		}
	}
}
