/*
 * Decorates a parent Policy: the parent decides access, and the decision is then checked against,
 * or written into, a native object created from the user id at construction. processServerResponse
 * forwards to the parent, then fills the native object with the stored registration name, code and
 * app code when the parent allows access, or with random bytes otherwise. When the parent allows
 * access, allowAccess also requires the native check to return the handle. mMutex serializes every
 * FillData call, including the one in the SPTechRequest runnable, which posts an activation
 * request and then clears the stored code.
 */
package com.sylelor;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SPTechManagedPolicy implements Policy {
    // Log tag.
    private static final String TAG = LogUtils.makeLogTag(SPTechManagedPolicy.class);

    // The parent policy that we are decorating.
    private final Policy mParent;
    
    private final Context mContext;
        
    /**
     * Lock shared by allowAccess, processServerResponse and SPTechRequest around FillData and
     * reads of registration data.
     */
    private final Object mMutex = new Object();
    private final SPTechLicenseData mData;

    /**
     * Ties the value from JoinJava to FreeJoin, so releasing the handle frees the native object.
     */
    private static class LHandle extends Handle {
    	LHandle(long l) {super(l);}
    	@Override
    	protected void freeHandle(long l) {
    		SPTechManagedPolicy.FreeJoin(l);
    	}
    }
    
    private final Handle mLHandle;

    /**
     * Set to null in the constructor; processServerResponse waits on it only when it is set.
     */
    private final Thread tRegThrd;
    
    /**
     * amData is not checked but is used right below, so it must be non-null.
     */
    public SPTechManagedPolicy(Context amContext, Policy amParent, String amUserId, SPTechLicenseData amData) {
    	// Parameter check - parent must be set
    	if (null == amParent)
    		throw new NullPointerException("Parent not set");
    	// User must be set
    	if (null == amUserId)
    		throw new NullPointerException("User not set, unable to JoinJava");
    	
    	mParent = amParent;
    	mContext = amContext;
    	mData = amData;

    	// The user id's bytes in the default charset seed the native object, and the returned
    	// value becomes the handle.
    	mLHandle = new LHandle(JoinJava(amUserId.getBytes()));
		LogUtils.LOGD(TAG, "Handle created: "+mLHandle.handle());
    	mData.getBuyCode(mContext);
    	// no registration thread is started
    	tRegThrd = null;
    	
    }

    @Override
    public boolean allowAccess() {
    	// The parent is asked again in the log line below, for logging only.
    	boolean bRes = mParent.allowAccess();
        if (bRes) {
       		LogUtils.LOGD(TAG, "mParent.allowAccess()"+mParent.allowAccess());
			LogUtils.LOGD(TAG, "Before checkJoin Handle: "+mLHandle.handle());

        	// Access needs ChckJoin to return exactly the handle value, so for handle 5 it must
        	// return 5.
        	bRes = (ChckJoin(mLHandle.handle()) == mLHandle.handle());
			LogUtils.LOGD(TAG, "Result of checkJoin data"+bRes);
        }
        else {
        	// On denial the native object gets app code 0 and random 20- and 18-byte buffers in
        	// place of any real registration data.
        	synchronized (mMutex) {
        		FillData(mLHandle.handle(), (byte)0, LicenseChecker.getRandString(new byte[20]), LicenseChecker.getRandString(new byte[18]));
        	}
        }
        return bRes;
    }
    
    @Override
    public void processServerResponse(String response, ResponseData rawData) {
    	mParent.processServerResponse(response, rawData);
    	
    	LogUtils.LOGD(TAG, "SPT.processServerResponse(), parent answered = "+(mParent.allowAccess() ? "LICENSED" : "NOT licensed"));
    	
    	// Random 15- and 18-byte defaults are sent unless the parent allows access.
    	byte[] szRegCodeBuf = LicenseChecker.getRandString(new byte[15]);
    	byte[] szRegNameBuf = LicenseChecker.getRandString(new byte[18]);
    	boolean bParent = mParent.allowAccess();
        byte szAppCode = 0;
        
   		LogUtils.LOGD(TAG, "Parent allow "+bParent);
    	
        // A registration thread must finish before stored data is read; an interrupt counts as not
        // licensed.
        if (tRegThrd != null) {
            try {
            	tRegThrd.join();
            } catch (InterruptedException amE) {
            	LogUtils.LOGE(TAG, String.format("RegThrd interrupted: %s", amE.getMessage()));
            	bParent = false;
            }
        }
   		LogUtils.LOGD(TAG, "After check thread");
   		synchronized (mMutex) {
   	        LogUtils.LOGD(TAG, "Inside sync part of code bparent="+bParent);
   	        if (bParent) {
   	            szRegNameBuf = mData.getRegName(mContext).getBytes();
   	            szRegCodeBuf = mData.getRegCode(mContext).getBytes();
   	            // Only the first byte of the app code is passed, so an empty app code throws
   	            // ArrayIndexOutOfBoundsException.
   	            szAppCode = mData.getAppCode(mContext).getBytes()[0];
   	        }
   	        LogUtils.LOGD(TAG, "name=" + mData.getRegName(mContext) + ", app code="+mData.getAppCode(mContext));
   	        LogUtils.LOGD(TAG, "Fill data OK");
   	        FillData(mLHandle.handle(), szAppCode, szRegCodeBuf, szRegNameBuf);
   		}
    }

	/**
	 * Returns the shared handle; releasing it frees the native object the other methods use.
	 */
	public Handle getLChck() {
		return mLHandle;
	}
	
	public byte[] getGlue() {
		return MakeGlue(mLHandle.handle());
	}
    
    /**
     * Returns an empty array, so confnum is sent empty.
     */
    private static byte[] ConfData(long handle) {
    	return new byte[0];
    }
    
    /**
     * Native entry points; each takes or returns the long handle value first produced by JoinJava.
     */
    private static native long JoinJava(byte[] user);
    private static native long ChckJoin(long joinedEntity);
    private static native long FillData(long handle, byte appcode, byte[] code, byte[] regname);
    private static native byte[] MakeGlue(long handle);
    private static native void FreeJoin(long joinedEntity);

    private class SPTechRequest implements Runnable {
    	@Override
		public void run() {
        	String szProdNum = mData.getBuyCode(mContext), szRegName = mData.getRegName(mContext), szAppCode = mData.getAppCode(mContext);

    		// Without a buy code nothing is sent.
    		if (szProdNum == null || szProdNum.isEmpty())
    			return;
    		
    		synchronized (mMutex) {

        		// Proceeds only while no registration code is stored.
        		if (!mData.getRegCode(mContext).isEmpty()) {
                    LogUtils.LOGE(TAG, String.format("RG code is set while it should not be"));
                    return;
                }
        		
        		try {
        			String szConfData = new String(ConfData(mLHandle.handle()));
                    String szTarget = "";
                    
                    URL url = new URL(szTarget);
                    // Form body with URL-encoded fields; the single-argument encode uses the
                    // default charset.
                    String szRequest = "action[py-activate]=1&confnum=" + URLEncoder.encode(szConfData)
                    		+ "&regname=" + URLEncoder.encode(szRegName)
                    		+ "&prodnum=" + URLEncoder.encode(szProdNum);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    DataOutputStream oOut = new DataOutputStream(conn.getOutputStream());
                    DataInputStream oIn =  new DataInputStream(conn.getInputStream());
                    
                    oOut.write(szRequest.getBytes());
                    oOut.close();
                    String lineStr;
                    StringBuilder outBuf = new StringBuilder(100);
             
                    while (null != (lineStr = oIn.readLine())) {
                    	outBuf.append(lineStr);
                    }
                    
                    oIn.close();
                    if (!"OK\n".equals(outBuf.substring(0,3)))
                    	throw new Exception(String.format("invalid server response '%s'", outBuf.toString().replace('\n','/')));
                    // On an accepted reply the stored code is cleared and committed, and the
                    // native object is refilled with an empty code.
                    mData.setRegCode(mContext, "");
                    mData.commit(mContext);
                    long result = FillData(mLHandle.handle(), szAppCode.getBytes()[0], "".getBytes() , szRegName.getBytes());
                   	LogUtils.LOGD(TAG, "SPTechRequest#run - Fill data result="+result);
                } 
                catch (Exception e) {
                    // Every failure is logged and swallowed, leaving stored data unchanged if it
                    // occurs before the update.
                    LogUtils.LOGE(TAG, String.format("%s: exception occurred: %s", "", e.getMessage()));
                }
			}
    	}
    }
}
