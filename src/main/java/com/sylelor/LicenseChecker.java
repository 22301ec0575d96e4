/*
 * Defines the abstract license checker contract plus static helpers: secure random bytes and
 * printable strings, per-load random status tokens, a factory that builds the concrete checker,
 * and decode, which maps a result and error code to a status token or a readable message.
 * LICENSED, NOTLICENSED, RETRY and FAILED are drawn at random when the class loads, so callers
 * must compare results against these fields and not against fixed text.
 */
package com.sylelor;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import java.security.SecureRandom;

public abstract class LicenseChecker {
	public abstract void checkAccess(LicenseCheckerCallback callback);
	
	public abstract void onDestroy();
	
	public abstract void onServiceConnected(ComponentName name, IBinder service);
	
	public abstract void onServiceDisconnected(ComponentName name);
	
	private static final String TAG = LogUtils.makeLogTag(com.android.vending.licensing.LicenseChecker.class);
    protected static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] getRandArray(byte[] array) {
        RANDOM.nextBytes(array);
        return array;
    }
    
    public static String getRandString(int size) {
    	StringBuilder sb = new StringBuilder(size);
    	for (; size>0; size--) {
    		// append(int) adds the decimal text of a value from 32 to 89, so a draw of 5 appends
    		// "37" and each step adds two characters.
    		sb.append(32+RANDOM.nextInt(32+26));
    	}
    	return sb.toString();
    }
    
    public static byte[] getRandString(byte[] array) {
    	// Each byte is 32 plus a draw below 58, so it lies from 32 to 89, the ASCII range from
    	// space to 'Y'.
    	for (int i=0; i<array.length; i++) 
    		array[i] = (byte)(32+RANDOM.nextInt(32+26)); 
    	return array;
    }
    
	/**
	 * Each of LICENSED's 18 steps adds two digits, so it is 36 characters long.
	 */
	public static final String LICENSED = getRandString(18);
	public static final String NOTLICENSED = getRandString(15);
	public static final String RETRY = getRandString(12);
	public static final String FAILED = getRandString(20);
	
	public static LicenseChecker factory(Context context, Policy policy, String pubkey) {
		return new com.android.vending.licensing.LicenseChecker(context, policy, pubkey);
	}

	public static String decode(String result, LicenseCheckerCallback.ErrCode szErrCode) {
		
    	LogUtils.LOGD(TAG, "decode result="+result+", errcode="+szErrCode);
    	LogUtils.LOGD(TAG, "Licensed="+LICENSED+", notlicensed="+NOTLICENSED);

		// A token is returned only when no error code is given, and the returned object is the
		// field itself.
		if (LICENSED.equals(result) && null == szErrCode)
			return LICENSED;
		if (NOTLICENSED.equals(result) && null == szErrCode)
			return NOTLICENSED;
		if (RETRY.equals(result) && null == szErrCode)
			return RETRY;

		// A null code with an unmatched result, FAILED included, ends here, and the message shows
		// "null" for the code.
		if (null == szErrCode)
			return String.format("License check failed, unknown error code %s for result %s", szErrCode, result);

		// Each listed code maps to a fixed message, and default covers any other enum value.
		switch (szErrCode) {
		case INVALID_PACKAGE_NAME:
			return "Invalid package name, package is not installed?";
		case NON_MATCHING_UID:
			return "No matching UID, requested for a package that is not the current app?";
		case NOT_MARKET_MANAGED:
			return "Not marked managed, market does not know about the package.";
		case CHECK_IN_PROGRESS:
			return "Check in progress, previous check request is still in progress.";
		case INVALID_PUBLIC_KEY:
			return "Invalid public key, supplied public key is invalid.";
		case MISSING_PERMISSION:
			return "Missing permittion, App must request CHECK_LICENSE permission.";
		default:
			return String.format("License check failed, unknown error code %s for result %s", szErrCode, result);
		}
	}
}
