package com.fendevex.ui;

import android.app.Activity;

/**
 * The calling app's home screen, opened by a validated registration; the rest of the calling app
 * lies outside this code.
 */
public class SipHome extends Activity {
}
