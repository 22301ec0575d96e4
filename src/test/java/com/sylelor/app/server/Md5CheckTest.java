/*
 * Checks that the md5 verification accepts a file whose hex digest begins with "0". The test
 * rewrites a temporary file with numbered text until its digest starts with "0", then hands that
 * file and digest to UtilsKt.verify.
 */
package com.sylelor.app.server;

import static org.junit.Assert.assertTrue;

import com.sylelor.app.UtilsKt;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The md5 check of a downloaded voice image, on a case the served images do not hit. */
@RunWith(RobolectricTestRunner.class)
public class Md5CheckTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileWhoseMd5StartsWithZeroPassesTheCheck() throws Exception {
        File image = folder.newFile();
        String md5 = "";
        // The loop ends at the first i whose digest starts with "0"; about one digest in sixteen
        // does.
        for (int i = 0; !md5.startsWith("0"); i++) {
            Files.write(image.toPath(), ("voice image " + i).getBytes());
            // BigInteger with signum 1 reads the digest as unsigned, and %032x pads it back to 32
            // hex digits, so the leading zero stays in the string.
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(image.toPath()))));
        }

        assertTrue(UtilsKt.verify(image, md5));
    }
}
