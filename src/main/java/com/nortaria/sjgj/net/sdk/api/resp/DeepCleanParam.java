package com.nortaria.sjgj.net.sdk.api.resp;

/** The deep-clean report's facts (MK_DeepClean sends every declared field; the code sets none). */
public class DeepCleanParam {
}
