package com.nortaria.sjgj.net.sdk.client.util;

/** AES/CBC/PKCS5 as Base64 text; the same cipher as cn.melvalia.security.live.net.sdk.client.util.AESHelper. */
public class AESHelper extends cn.melvalia.security.live.net.sdk.client.util.AESHelper {
}
