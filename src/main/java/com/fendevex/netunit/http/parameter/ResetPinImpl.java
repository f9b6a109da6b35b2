/*
 * Reuses smsFromPinImpl's call ID and PIN formatting without any change.
 */
package com.fendevex.netunit.http.parameter;

public class ResetPinImpl extends smsFromPinImpl {
}
