package com.sylelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicencePolicyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] salt = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

    @Test
    public void obfuscatedDataReadsBackOnlyWithTheSameSaltPackageAndDevice() throws Exception {
        AESObfuscator obfuscator = new AESObfuscator(salt, "com.sylelor.engine", "device-1");
        String stored = obfuscator.obfuscate("LICENSED");

        assertEquals("LICENSED", obfuscator.unobfuscate(stored));
        assertRefused(new AESObfuscator(salt, "com.sylelor.engine", "device-2"), stored);
        assertRefused(obfuscator, "not obfuscated");
    }

    @Test
    public void accessIsAllowedOnlyWhileALicensedResponseIsValid() {
        ServerManagedPolicy policy = new ServerManagedPolicy(context, new AESObfuscator(salt, "p", "d"));
        // A new policy denies access before any server response.
        assertFalse(policy.allowAccess());

        policy.processServerResponse(LicenseChecker.LICENSED, null);
        assertTrue(policy.allowAccess());
        // the stored response is read back by the next policy on this device
        assertTrue(new ServerManagedPolicy(context, new AESObfuscator(salt, "p", "d")).allowAccess());
        // and not on another
        assertFalse(new ServerManagedPolicy(context, new AESObfuscator(salt, "p", "other")).allowAccess());

        policy.processServerResponse(LicenseChecker.NOTLICENSED, null);
        assertFalse(policy.allowAccess());
    }

    private static void assertRefused(Obfuscator obfuscator, String stored) {
        try {
            obfuscator.unobfuscate(stored);
        } catch (ValidationException expected) {
            return;
        }
        throw new AssertionError("unobfuscate accepted " + stored);
    }
}
