package com.fendevex.netunit.http.request;

import android.util.Log;

import com.fendevex.netunit.http.HttpParam;
import com.fendevex.netunit.http.balancehttp;
import com.fendevex.netunit.http.siphttp;

public class SignatonRequest {
	public static final String TAG="SignatonRequest";
	/**
	 * Looks up the item for nFunType and posts obj with it. Returns false when the id is not in
	 * ManagerRequest or an exception is thrown. Otherwise returns true. A row without a callback
	 * class, like any row that the branches below don't name, is posted through siphttp.
	 */
	public boolean Request(int nFunType,HttpParam obj)
	{
		boolean bRet = false;
		RequestItem objIns = ManagerRequest.GetInstance().get(nFunType);
		if (null == objIns)
		{
			Log.e(TAG, " Get Item RequestItem ==  null key=["+ nFunType +"]");
			ManagerRequest.GetInstance().DebugAll();//not find
		}
		else{
			Log.e(TAG, "Find RequestItem:["+objIns.toString()+"]");
			try {
				
				HttpParam.IProcessResponse cbf =null;
				String szClass = objIns.GetResponseClass();
				Log.e(TAG,"getResponseClass  " + szClass);
				if (szClass != null && szClass.length() > 0) {
					Log.e(TAG, " Instance Class ["+szClass+"]");
					// The named class must implement HttpParam.IProcessResponse and have a public
					// no-arg constructor. Otherwise the cast or newInstance throws, and false is
					// returned.
					cbf = (HttpParam.IProcessResponse) Class.forName(objIns.GetResponseClass()).newInstance();
				}
				else {
					Log.e(TAG, "System not need callback ");
				}
				
				
				// The HTTP sender is chosen by the callback class name, compared ignoring case.
				if (szClass.equalsIgnoreCase("com.fendevex.netunit.http.callback.SimPinCallbackImpl")) {
					siphttp sipins = new siphttp(obj,objIns.GetServerName(),objIns.GetServerPath());
					sipins.Post(cbf);
				}
				else if (szClass.equalsIgnoreCase("com.fendevex.netunit.http.callback.GetBalanceCallBackImpl")) {
					balancehttp balanceins = new balancehttp(obj,objIns.GetServerName(),objIns.GetServerPath());
					balanceins.Post(cbf);
				}
				else {
					Log.e("signatonRequest", "no callback");
					new siphttp(obj,objIns.GetServerName(),objIns.GetServerPath()).Post(cbf);
				}
					
				bRet = true;	
			} catch (Exception e) {
				Log.e(TAG, "process Error",e);
			}
		}
		return bRet;
	}
  
	
}
