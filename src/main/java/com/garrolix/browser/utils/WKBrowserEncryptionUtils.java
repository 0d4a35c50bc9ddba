/*
 * Encrypts and decrypts whole files with AES/CBC/PKCS5Padding, using key and IV bytes taken from
 * the feed server's secret config. Each call streams the source in 1024-byte chunks into a sibling
 * file, named by appending "_en" or "_de" to the source path, and returns that file, leaving the
 * source as it was. Encryption applies the cipher while reading, through CipherInputStream;
 * decryption applies it while writing, through CipherOutputStream.
 */
package com.garrolix.browser.utils;

import com.garrolix.feed.core.WkFeedServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WKBrowserEncryptionUtils {

    //初始化AES Cipher
    public static Cipher initAESCipher(int mode) {
        Cipher cipher = null;
        IvParameterSpec zeroIv = null;
        SecretKeySpec key = null;
        try {
            zeroIv = new IvParameterSpec(WkFeedServer.getSecretConfig().mAESIV.getBytes());
            key = new SecretKeySpec(WkFeedServer.getSecretConfig().mAESKey.getBytes(), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, zeroIv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return cipher;
    }

    //AES加密
    public static File encryptFile(File file) {
        FileInputStream inputStream = null;
        File enFile = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // Any existing file at the "_en" path is overwritten by the output stream.
            enFile = new File(file.getAbsolutePath() + "_en");
            outputStream = new FileOutputStream(enFile);
            Cipher cipher = initAESCipher(Cipher.ENCRYPT_MODE);
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
            byte[] cache = new byte[1024];
            int nRead = 0;
            // Padding makes the output longer than the input, rounded up to the next 16-byte
            // block: a 1000-byte file gives 1008 bytes, and a 1024-byte file gives 1040.
            while ((nRead = cipherInputStream.read(cache)) != -1) {
                outputStream.write(cache, 0, nRead);
                outputStream.flush();
            }
            cipherInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (null != enFile) {
                enFile.delete();
                enFile = null;
            }
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException oe) {
                oe.printStackTrace();
            }
        }
        return enFile;
    }

    //AES解密
    public static File decryptFile(File file) {
        FileInputStream in = null;
        // The "_de" suffix is appended to the encrypted file's own path, so "a_en" decrypts to
        // "a_en_de".
        String filePath = file.getAbsolutePath() + "_de";
        FileOutputStream out = null;
        File deFile = null;
        try {
            deFile = new File(filePath);
            Cipher cipher = initAESCipher(Cipher.DECRYPT_MODE);
            in = new FileInputStream(file);
            out = new FileOutputStream(deFile);
            CipherOutputStream cipherOutputStream = new CipherOutputStream(out, cipher);
            byte[] cache = new byte[1024];
            int nRead = 0;
            while ((nRead = in.read(cache)) >= 0) {
                cipherOutputStream.write(cache, 0, nRead);
            }
            // Closing the cipher stream writes the final block with its padding removed, and also
            // closes the underlying output stream.
            cipherOutputStream.close();
        } catch (IOException e) {
            // Any partial plaintext file is removed, and null is returned, just as in encryptFile.
            e.printStackTrace();
            if (null != deFile) {
                deFile.delete();
                deFile = null;
            }
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException oe) {
                oe.printStackTrace();
            }
        }
        return deFile;
    }
}
