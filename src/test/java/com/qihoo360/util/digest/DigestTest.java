package com.qihoo360.util.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DigestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void md5HexCopyAndMissingFiles() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Hex(new ByteArrayInputStream("abc".getBytes("UTF-8"))));
        assertEquals("00ff7fa5", HexUtils.toHexString(new byte[]{0, -1, 127, -91}));
        assertNull(HexUtils.toHexString(null));

        File from = tmp.newFile("a.txt");
        FileOutputStream out = new FileOutputStream(from);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        File to = new File(tmp.getRoot(), "sub/dir/b.txt");
        assertTrue(FileCopier.copyFile(from, to));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5HexOfFile(to.getPath()));

        File missing = new File(tmp.getRoot(), "none");
        assertFalse(FileCopier.copyFile(missing, to));
        assertNull(Md5Util.md5HexOfFile(missing.getPath()));
    }
}
