/*
 * Screen that asks for an account balance and shows the reply. A button click builds a
 * GetBalanceImpl parameter and posts it through SignatonRequest under FUN_GET_BALANCE. The reply
 * comes back through the static GetBalanceCallbackImpl.m_cbf hook, which this activity holds from
 * onResume until onDestroy. OnNotify then writes the balance into the text field.
 */
package com.fendevex.netunit.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendevex.R;
import com.fendevex.netunit.http.callback.AllCallbackMessageDef;
import com.fendevex.netunit.http.callback.GetBalanceCallbackImpl;
import com.fendevex.netunit.http.parameter.GetBalanceImpl;
import com.fendevex.netunit.http.request.ManagerRequest;
import com.fendevex.netunit.http.request.SignatonRequest;

import java.util.ArrayList;
import java.util.List;

public class getBalance extends Activity implements View.OnClickListener,
		GetBalanceCallbackImpl.INotify {

	private Button m_btgetbalance;
	private EditText m_balance;
	private SignatonRequest m_ins = new SignatonRequest();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getbalance);
		InitView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering in onResume rather than onCreate makes this screen the receiver again each
		// time it returns to the foreground.
		GetBalanceCallbackImpl.m_cbf = this;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GetBalanceCallbackImpl.m_cbf = null;
	}

	private void InitView() {
		m_balance = (EditText) findViewById(R.id.balance);
		m_btgetbalance = (Button) findViewById(R.id.getbalance);
		m_btgetbalance.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		int nID = view.getId();
		switch (nID) 
		{
			case R.id.getbalance:
				GetBalance();
				break;
			default: 
				break;
		}
	}

	private void GetBalance() {
		GetBalanceImpl ins = new GetBalanceImpl();
		ins.GetFormatParameter("00931234");
		m_ins.Request(ManagerRequest.FUN_GET_BALANCE, ins);
	}

	@Override
	public int OnNotify(int nMsg, String szBalance, Object obj) {
		int nRet = 0;
		switch (nMsg) {
		case AllCallbackMessageDef.MSG_GET_BALANCE_OK:
			if (!(obj instanceof List<?>)) {
				nRet = -1;
				break;
			}
			@SuppressWarnings("unchecked")
			ArrayList<String> list = (ArrayList<String>) obj;
			if (list.get(0) == null) {
				nRet = -2;
				break;
			}
			m_balance.setText(szBalance);
			break;
		default:
			break;
		}
		return nRet;
	}

}
