/*
 * Receives a check result token and, on failure, an error code.
 */
package com.sylelor;

public interface LicenseCheckerCallback {
	public enum ErrCode {INVALID_PACKAGE_NAME, NON_MATCHING_UID, NOT_MARKET_MANAGED, CHECK_IN_PROGRESS, INVALID_PUBLIC_KEY, MISSING_PERMISSION}; 
	
	public abstract void setResult(String result, ErrCode errcode);
}
