/*
 * Stand-in for the Play licensing service, which cannot be had here. Every check is refused: the
 * policy is handed a not-licensed response and the callback is told NOTLICENSED.
 */
package com.android.vending.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.sylelor.LicenseCheckerCallback;
import com.sylelor.Policy;

public class LicenseChecker extends com.sylelor.LicenseChecker {
    private final Policy mPolicy;

    /**
     * Context and key are ignored; Play's checker decodes the key here.
     */
    public LicenseChecker(Context context, Policy policy, String publicKey) {
        mPolicy = policy;
    }

    @Override
    public void checkAccess(LicenseCheckerCallback callback) {
        mPolicy.processServerResponse(NOTLICENSED, null);
        callback.setResult(NOTLICENSED, null);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
