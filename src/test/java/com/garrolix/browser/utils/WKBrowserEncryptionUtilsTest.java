package com.garrolix.browser.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WKBrowserEncryptionUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileEncryptsWithTheAppKeyAndDecryptsBack() throws Exception {
        byte[] plain = "cached page 页面 0123456789".getBytes(StandardCharsets.UTF_8);
        File file = folder.newFile("page");
        Files.write(file.toPath(), plain);

        File encrypted = WKBrowserEncryptionUtils.encryptFile(file);
        assertEquals(file.getPath() + "_en", encrypted.getPath());
        byte[] cipher = Files.readAllBytes(encrypted.toPath());
        assertEquals(0, cipher.length % 16);
        assertFalse(Arrays.equals(plain, Arrays.copyOf(cipher, plain.length)));

        File decrypted = WKBrowserEncryptionUtils.decryptFile(encrypted);
        assertArrayEquals(plain, Files.readAllBytes(decrypted.toPath()));
    }
}
