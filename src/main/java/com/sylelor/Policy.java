package com.sylelor;

/**
 * Policy for LicenseChecker. This policy can be used by the LicenseChecker to
 * determine if the user should have access to the application.
 */
public interface Policy {

	/**
	 * Receives each server response, before allowAccess is asked.
	 */
	public abstract void processServerResponse(String response,	ResponseData rawData);
	
    public abstract boolean allowAccess();
}
