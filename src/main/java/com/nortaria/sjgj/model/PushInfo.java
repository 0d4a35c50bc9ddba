/*
 * Parses a push message from JSON whose keys are short numeric strings and copies it into a
 * PushMessageInfo. Type, sub-type, id and date sit at the top level. Title, description, link,
 * action, tag, image and extra sit inside the object under the data key. The String overload only
 * parses text and delegates to the JSONObject overload.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfo implements Serializable{

	private static final long serialVersionUID = -2930654417938210114L;

	public int push_type;
	public int sub_type;
	
	public int id;
	public long date;
	
	public String data;
    public String title;
    public String desc;
    public String link;
    public String action;
    public String image;
    public String tag;
    public String extra;
    
    
    /**
     * Top-level keys begin with 1 and keys inside the data object begin with 2; incoming JSON must
     * use these exact strings.
     */
    private static final String PUSH_TYPE = "10";
    private static final String SUB_TYPE = "11";
    private static final String ID = "12";
    private static final String DATE = "13";
    private static final String DATA = "20";
    private static final String TITLE = "21";
    private static final String DESC = "22";
    private static final String LINK = "23";
    private static final String ACTION = "24";
    private static final String TAG = "25";
    private static final String IMAGE= "26";
    private static final String EXTRA= "27";
    
    public static PushInfo deserialize(String jsonPushInfo) throws JSONException {
        return deserialize(new JSONObject(jsonPushInfo));
    }
    
    public static PushInfo deserialize(JSONObject jsonObject) throws JSONException {
        PushInfo info = null;
        // A null reference, JSONObject.NULL or an empty object returns null instead of an
        // instance.
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            info = new PushInfo();
            // optInt and optLong return 0 for a missing or non-numeric value, so these four fields
            // never make parsing fail.
            info.push_type = jsonObject.optInt(PUSH_TYPE);
            info.sub_type = jsonObject.optInt(SUB_TYPE);
            info.id = jsonObject.optInt(ID);
            info.date = jsonObject.optLong(DATE);
            if(!jsonObject.isNull(DATA)){
            	// Keeps the raw data value as text; an object value becomes its JSON string.
            	info.data = jsonObject.getString(DATA);
            	
            	JSONObject jsonData = jsonObject.optJSONObject(DATA);
            	// If the data value is not an object, e.g. a plain string, an empty object stands
            	// in so every nested field stays null.
            	if (jsonData == null) {
            		jsonData = new JSONObject();
            	}
            	if (!jsonData.isNull(TITLE)) {
                    info.title = jsonData.optString(TITLE, null);
                }
                if (!jsonData.isNull(DESC)) {
                    info.desc = jsonData.optString(DESC, null);
                }
                if (!jsonData.isNull(LINK)) {
                    info.link = jsonData.optString(LINK, null);
                }
                if (!jsonData.isNull(ACTION)) {
                    info.action = jsonData.optString(ACTION, null);
                }
                if (!jsonData.isNull(TAG)) {
                	info.tag = jsonData.optString(TAG, null);
                }
                if (!jsonData.isNull(IMAGE)) {
                	info.image = jsonData.optString(IMAGE, null);
                }
                if (!jsonData.isNull(EXTRA)) {
                	info.extra = jsonData.optString(EXTRA, null);
                }
            }
            
        }
        return info;
    }
    
    /**
     * 转化为消息中心存储对象
     */
    public PushMessageInfo convert2PushMessageInfo(){
    	// Copies fields one to one, with desc becoming body and sub_type becoming type; push_type,
    	// action and data are not copied, and read always starts false.
    	PushMessageInfo msg = new PushMessageInfo();
    	msg.body = this.desc;
    	msg.title = this.title;
    	msg.type = this.sub_type;
    	msg.read = false;
    	msg.date = this.date;
    	msg.imageUrl = this.image;
    	msg.id = this.id;
    	msg.tag = this.tag;
    	msg.link = this.link;
    	msg.extra = this.extra;
    	return msg;
    }
}
