/*
 * Second step of registration, where the user enters the SIP PIN for the mobile number handed over
 * by getPinCode. Check sends the number and PIN as a FUN_SMS_FROM_PIN request, reset sends the PIN
 * as FUN_RESET_PIN, and the web button opens a registration page in the browser. The PIN check
 * reply arrives in OnNotify through the static SimPinCallbackImpl.m_cbf hook, held between
 * onResume and onDestroy. On success it opens SipHome, records that SIP is configured and stores
 * one SIP account. m_szValue, set by GetPin, is the PIN that every later step reuses.
 */
package com.fendevex.netunit.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fendevex.R;
import com.fendevex.api.SipProfile;
import com.fendevex.db.DBAdapter;
import com.fendevex.netunit.http.callback.AllCallbackMessageDef;
import com.fendevex.netunit.http.callback.SimPinCallbackImpl;
import com.fendevex.netunit.http.parameter.callParamImpl;
import com.fendevex.netunit.http.parameter.smsFromPinImpl;
import com.fendevex.netunit.http.request.ManagerRequest;
import com.fendevex.netunit.http.request.SignatonRequest;
import com.fendevex.ui.SipHome;

import java.util.ArrayList;
import java.util.List;

public class sipRegester extends Activity implements View.OnClickListener, SimPinCallbackImpl.INotify {

	private Button m_btresetpin;
	private Button m_btwebreg;
	private Button m_btsetpin;
	private EditText m_edpin;
	private String m_szValue;
	private String m_szMoble;
	private SignatonRequest m_ins = new SignatonRequest();

	/**
	 * A valid PIN has five or six characters, all digits.
	 */
	private static final int MIN_PIN_LENGTH = 5;
	private static final int MAX_PIN_LENGTH = 6;

	
	/**
	 * MyHandler maps these codes to screens; SendUserMessage posts one after a delay.
	 */
	private static final int MSG_START_SIP_HOME=1;
	private static final int MSG_START_REG_COUNTE=2;

	private Handler m_Handler = new MyHandler();

	/** Called when the activity first is created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regestsimpin);
		Intent intent = this.getIntent();
		// The extra must be present, because getStringExtra returns null without it and toString
		// then throws.
		m_szMoble = intent.getStringExtra(getPinCode.MOBILE_NUMBER)
							.toString();
		InitView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SimPinCallbackImpl.m_cbf = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SimPinCallbackImpl.m_cbf = null;
	}

	private void InitView() {
		m_edpin = (EditText) findViewById(R.id.sim_pin);
		m_btresetpin = (Button) findViewById(R.id.bt_resetpin);
		m_btwebreg = (Button) findViewById(R.id.bt_webregest);
		m_btsetpin = (Button) findViewById(R.id.bt_checkpin);

		m_btsetpin.setOnClickListener(this);
		m_btwebreg.setOnClickListener(this);
		m_btresetpin.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int nID = view.getId();
		switch (nID) 
		{
			case R.id.bt_checkpin: 
				CheckPin();
				break;
			case R.id.bt_webregest: 
				WebRegPin();
				break;
			case R.id.bt_resetpin: 
				ResetPin();
				break;
			default: 
				Log.e("sipRegester", " id system not known [" + nID + "]");
				break;
		}

	}

	
	/**
	 * The field is copied into m_szValue even when invalid, so GetRightPin returns the last text
	 * read, not the last valid PIN.
	 */
	private boolean GetPin() {
		m_szValue = m_edpin.getText().toString();
		return IsValidPin(m_szValue);
	}
	private boolean IsValidPin(String szValue)
	{
		boolean ret = false;
		if (szValue == null) {
			ret = false;
		}
		else if  ( ( szValue.length()  < MIN_PIN_LENGTH  ) || ( szValue.length()  > MAX_PIN_LENGTH  )  ) {
			ret = false;
		}
		else {
			ret = isNumeric(szValue);// only number [0-9]*
		}
		return ret;
	}
	private void WebRegPin() {
		// The number is URL-encoded, so a '+' or space cannot break the query string.
		String szUrl = "http://www.registration.example/setupss.php?number="+ Uri.encode(GetMobile()) + "&app=android";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(szUrl)); 
		startActivity(intent); 
	}

	
	/**
	 * An invalid PIN is dropped without any message here, whereas CheckPin shows a toast.
	 */
	private void ResetPin() {
		if (GetPin()) {
			callParamImpl ins = new callParamImpl();
			ins.GetFormatParameter(GetRightPin());
			m_ins.Request(ManagerRequest.FUN_RESET_PIN, ins);
		}
	}
	
	public boolean isNumeric(String str) {
		if (str != null) {
			int i = str.length();

			do {
				if (--i < 0){
					return true;
				}
			} while (Character.isDigit(str.charAt(i)));

			return false;
		}
		return false;
	}

	private void CheckPin()
	{
		//check pin format first
		if ( false == GetPin() ) {
			ShowToast( R.string.pin_config_invalifromat, null);
		}
		else {
			smsFromPinImpl ins = new smsFromPinImpl();
			smsFromPinImpl.SmsPinInput obj = new smsFromPinImpl.SmsPinInput(GetMobile(),GetRightPin());
			ins.GetFormatParameter(obj);
			m_ins.Request(ManagerRequest.FUN_SMS_FROM_PIN, ins);
 		}
	}
	
	/**
	 * Replaces each non-digit in the stored number with '0', so "+4477" becomes "04477", and
	 * passes the first server in the list. finish() removes this screen from the back stack.
	 */
	private void StartSipHome(Object obj)
	{
		if (!(obj instanceof List<?>)) {
			Log.e("sipRegester", "Class error cls=[" + obj.getClass().toString()+ "]");
			return ;
		}
		@SuppressWarnings("unchecked")
		List<String> szServer = (List<String>) obj;
		
		Intent intent = new Intent();
		intent.putExtra(UtilsParamDefine.SIP_PIN, this.GetRightPin());
		StringBuilder tmp_szMn = new StringBuilder(m_szMoble);// get number
		for (int i = 0; i < tmp_szMn.length(); i++) {
			if (!Character.isDigit(tmp_szMn.charAt(i))) {
				tmp_szMn.setCharAt(i, '0');
			}
		}
		intent.putExtra(UtilsParamDefine.SIP_MOBILE, tmp_szMn.toString());
		intent.putExtra(UtilsParamDefine.SIP_SERVER, szServer.get(0));
		intent.setClass(this, SipHome.class);
		startActivity(intent);
		this.finish();
	}
	
	/**
	 * Builds a SIP account for the stored number on the given server, using the PIN entered last
	 * as the digest data. If account.id is -1, every stored account is removed and the new one is
	 * inserted and set active. Any other id updates that row instead. The database is opened and
	 * closed within this call.
	 */
	public void SaveACount(String szServer)
	{
		SipProfile account  = new SipProfile();
        DBAdapter database = new DBAdapter(this);
        account.wizard = "WORLD";
        account.display_name ="wor(l)d";
		account.acc_id="<sip:"+Uri.encode(m_szMoble)+"@" + szServer + ">";
		String regUri="sip:" + szServer;
		account.reg_uri=regUri;
		account.proxies=new String[] { regUri };
		account.realm="*";
		account.username= m_szMoble;
		account.data= m_szValue;
		account.scheme="Digest";
		account.datatype=0;
		account.reg_timeout =  180;
		account.transport = 1;
		
		
		database.open();
		if (account.id == -1) {
            database.removeAllAccounts();
            account.id = (int) database.insertAccount(account);
            database.setAccountActive(account.id, true);
        } else {
            database.updateAccount(account);
        }
        database.close();
	}
	
	private void ShowToast(int nRCID, String OtherInfomation) {
		String szValue = this.getString(nRCID);
		if (null != szValue) {
			Toast inst = Toast.makeText(this, szValue,
					Toast.LENGTH_LONG);
			inst.show();
		}
	}

	private void SendUserMessage(int nMsg)
	{
		Message msg = Message.obtain(); 
		msg.what = nMsg;
		// The delay is TOAST_SHOW_TIMES plus 100, which is 8100 ms.
		GetHandler().sendMessageDelayed(msg,UtilsParamDefine.TOAST_SHOW_TIMES + 100);
	}
	@Override
	public int OnNotify(int nMsg, long nParameter, Object obj) {
		int nRet = 0;
		switch (nMsg) 
		{
			case AllCallbackMessageDef.MSG_PIN_CHECK: 
				if (!(obj instanceof List<?>)) {
					nRet = -1;
					break;
				}
				@SuppressWarnings("unchecked")
				ArrayList<String> szServer =(ArrayList<String>) obj;
				if (szServer.get(0) == null) {
					nRet = -2;
					break;
				}
				if (nParameter == 0) {
					// startActivity and finish only queue the change of screen, so the preference
					// flag and account row are still written before this method returns.
					StartSipHome(obj);
					SharedPreferences Perferences = PreferenceManager.getDefaultSharedPreferences(this);
			        SharedPreferences.Editor editor = Perferences.edit();
			        editor.putBoolean(UtilsParamDefine.SIP_HAS_CONFIG, true);
			        editor.commit();
					SaveACount(szServer.get(0));
				}
				else {
					ShowToast( R.string.pin_config_failure,null);
				}
				break;
			case AllCallbackMessageDef.MSG_PIN_ERROR:
				ShowToast( R.string.pin_config_failure,null);
				nRet = -1;
				break;
			default: {
				nRet = 0;
			}
			break;
		}
		return nRet;
	}

	private String GetRightPin() {
		return m_szValue;
	}

	private String GetMobile() {
		return m_szMoble;
	}

	
	private Handler GetHandler() {
		return m_Handler;
	}

	/**
	 * Built in a field initializer with no looper argument, so it is bound to the looper of the
	 * thread that constructs the activity and handles its messages there.
	 */
	class MyHandler extends Handler {
		
		private void StartActivtiy(Class cls)
		{
			Intent intent = new Intent();
			intent.setClass(sipRegester.this, cls);
			sipRegester.this.startActivity(intent);
		}
		@Override
		public void handleMessage(Message msg) {
			Class cls = null;
			switch (msg.what) {
			case MSG_START_REG_COUNTE: 
				cls = getPinCode.class;
				break;
			case MSG_START_SIP_HOME:
				cls = SipHome.class;
				break;
			default: 
				break;
			}
			StartActivtiy(cls);
		}
	}

}
