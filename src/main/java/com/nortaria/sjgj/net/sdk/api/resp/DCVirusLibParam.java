package com.nortaria.sjgj.net.sdk.api.resp;

/** A virus sample's facts as the virus-lib report sends them: every declared field goes into the message. */
public class DCVirusLibParam {
    public String packagename;
    public String certhex;
    public String trojanname;
    public String riskclass;
    public String softdescription;
    public String adinfo;
    public String dexhex;
    public String behavior;
    public String filedescription;
    public String level;
    public String filehex;
    public String malicerank;
    public String versioncode;
    public String versionname;
    public String timestamp;
    public String isinstalled;
    public String whiteflags;
    public String desc;
}
