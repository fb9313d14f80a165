/*
 * Writes to a log file in a temporary folder. It logs a line for an enabled context, a line for a
 * context the log does not enable, and an exception under the ITP context. It then checks that the
 * file holds only the enabled lines, each prefixed with its context in brackets. A second test
 * checks the MD5 encoder on a stream and on a byte array.
 */
package com.hp.ifc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppLogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void logWritesEnabledContextsAndExceptions() throws Exception {
        File file = new File(folder.getRoot(), "app.log");
        AppLog.setLogFile(file.getPath());
        AppLog.log(AppLog.CTX_SYSTEM, "server started");
        // A context name that is not enabled produces no output.
        AppLog.log("Not enabled", "hidden line");
        AppLog.log(AppLog.CTX_ITP, new IllegalStateException("broken call"));
        // Output may be buffered, so the log is flushed before the file is read.
        AppLog.flush();
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("[System] server started"));
        assertFalse(text, text.contains("hidden line"));
        assertTrue(text, text.contains("[ITP] java.lang.IllegalStateException: broken call"));
        assertEquals(file.getPath(), AppLog.getLogfile());
    }

    @Test
    public void md5OfStreamAndBytes() throws Exception {
        // The encoder returns 32 lower-case hex digits: here the well-known MD5 of "abc", and
        // below the MD5 of zero bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
            AppMD5Encoder.encode(new ByteArrayInputStream("abc".getBytes("US-ASCII"))));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppMD5Encoder.encode(new byte[0]));
    }
}
