/*
 * Entry screen where the user picks a country and types a mobile number. The country list is
 * loaded from a config file into a spinner, and each selection writes its dialling code into a
 * label. On click the code and number are joined, normalised to start with "00" and checked to be
 * all digits. The number is then posted as a FUN_CALL request and handed to sipRegester as the
 * MOBILE_NUMBER extra.
 */
package com.fendevex.netunit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendevex.R;
import com.fendevex.netunit.code.CountryCode;
import com.fendevex.netunit.code.ItemCountryCode;
import com.fendevex.netunit.http.parameter.callParamImpl;
import com.fendevex.netunit.http.request.ManagerRequest;
import com.fendevex.netunit.http.request.SignatonRequest;

import java.util.ArrayList;

public class getPinCode extends Activity implements View.OnClickListener {
	private Button m_btconnect;
	private EditText m_phonenumber = null;
	private TextView m_countrycode = null;
	private Spinner m_sprinner = null;
	private ArrayList<ItemCountryCode> m_listCount = null;

	/**
	 * sipRegester reads this extra name to recover the normalised number.
	 */
	public static final String MOBILE_NUMBER = "mobile";
	private static final String CONFIG_FILE = "/data/code_contry.cfg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpincode);
		m_listCount = CountryCode.GetInstance(CONFIG_FILE);

		m_phonenumber = (EditText) findViewById(R.id.phonenumber);
		m_countrycode = (TextView) findViewById(R.id.country_code);
		m_sprinner = (Spinner) findViewById(R.id.county_sprinner);
		@SuppressWarnings("unchecked")
		ArrayAdapter<ItemCountryCode> adapter = new ArrayAdapter<ItemCountryCode>(
				this, android.R.layout.simple_spinner_item, m_listCount);
		m_sprinner.setAdapter(adapter);
		m_sprinner.setOnItemSelectedListener(new SprinnerClick());
		// The code label stays empty until the spinner reports a selection.
		SetCountryCode("");
		m_btconnect = (Button) findViewById(R.id.call_connect);
		m_btconnect.setOnClickListener(this);

	}

	class SprinnerClick implements Spinner.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			ItemCountryCode obj = m_listCount.get(position);
			SetCountryCode(obj.GetCodeNumber());
			System.out.println("Click [" + position + "]=[" + obj.toString()
					+ "]");
			parent.setVisibility(View.VISIBLE);

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	private void SetCountryCode(String szCode) {
		m_countrycode.setText(szCode);
	}

	private void Post(String szCode) {
		callParamImpl ins = new callParamImpl();
		ins.GetFormatParameter(szCode);
		new SignatonRequest().Request(ManagerRequest.FUN_CALL, ins);
	}

	@Override
	public void onClick(View v) {
		StringBuilder tmp_szMn = new StringBuilder(m_countrycode.getText()
				.toString());
		tmp_szMn.append(m_phonenumber.getText().toString());
		String szMobile = trimPhomeNumber(tmp_szMn.toString());
		// The check runs after normalisation, so a leading '+' is already gone. A space or dash
		// inside the number still fails it.
		if(isValidPhoneNumber(szMobile) == false) {
			ShowToast(R.string.phone_number_illegal, null);
			return;
		}
		// The request is sent and the next screen opened without waiting for any response.
		Post(szMobile);
		Intent intent = new Intent();
		intent.putExtra(MOBILE_NUMBER, szMobile);
		intent.setClass(this, sipRegester.class);
		startActivity(intent);
	}

	/**
	 * Rewrites the start to "00". A leading '+' becomes '0', any other non-zero first character
	 * gets a '0' in front, and a second '0' is inserted unless one is already there. For example,
	 * "+447700" becomes "0447700" and then "00447700", while "447700" also ends as "00447700".
	 * Empty input after trim makes charAt(0) throw, and a lone "0" makes charAt(1) throw.
	 */
	private String trimPhomeNumber(String szPn) {
		StringBuilder tmpSb = new StringBuilder(szPn.trim());
		// check mobile number
		if (tmpSb.charAt(0) == '+') {
			tmpSb.setCharAt(0, '0');
		} else if (tmpSb.charAt(0) != '0') {
			tmpSb.insert(0, '0');
		}
		if (tmpSb.charAt(1) != '0') {
			tmpSb.insert(1, '0');
		}
		return tmpSb.toString();
	}
	
	
	private Boolean isValidPhoneNumber(String szPhoneNumber){
		return isNumeric(szPhoneNumber);
	}

	/**
	 * Scans from the last character down. Reaching index -1 means every character was a digit, so
	 * an empty string counts as numeric and null does not. Character.isDigit also accepts digits
	 * from other scripts.
	 */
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

	private void ShowToast(int nRCID, String OtherInfomation) {
		String szValue = this.getString(nRCID);
		if (null != szValue) {
			Toast inst = Toast.makeText(this, szValue,
					Toast.LENGTH_LONG);
			inst.show();
		}
	}

}
