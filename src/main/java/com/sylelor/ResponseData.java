package com.sylelor;

import android.text.TextUtils;

/**
 * Fields parsed from a license server response; only subclasses or the same package can set them.
 */
public class ResponseData {
    /**
     * Response code for the request.
     */
    protected int responseCode;

    /**
     * Nonce (number used once) retrieved from the response.
     */
    protected int nonce;

    /**
     * Package name retrieved from the response.
     */
    protected String packageName;

    /**
     * Version code retrieved from the response.
     */
    protected String versionCode;

    /**
     * User identifier retrieved from the response.
     */
    protected String userId;

    /**
     * Timestamp retrieved from the response.
     */
    protected long timestamp;

    /**
     * Extra field from the response.
     */
    protected String extra;

    public int responseCode() {
        return responseCode;
    }

    public int nonce() {
        return nonce;
    }

    public String packageName() {
        return packageName;
    }

    public String versionCode() {
        return versionCode;
    }

    public String userId() {
        return userId;
    }	
    
    public long timestamp() {
    	return timestamp;
    }
    
    public String extra() {
    	return extra;
    }

	/**
	 * Joins the fields with "|" in declaration order; extra is left out.
	 */
	@Override
	public String toString() {
		return TextUtils.join("|", new Object[] {responseCode, nonce, packageName, versionCode, userId, timestamp});
	}
}
