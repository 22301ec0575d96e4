/*
 * Reads and stores registration, buy and app codes and a registration name; the policy calls
 * commit after setRegCode.
 */
package com.sylelor;

import android.content.Context;

public interface SPTechLicenseData {
	public abstract void setRegCode(Context context, String regCode);
	public abstract String getRegCode(Context context);
	public abstract String getBuyCode(Context context);
	public abstract String getAppCode(Context context);
	public abstract String getRegName(Context context);
	public abstract void commit(Context context);
}
