/*
 * Gives read access to the sharing text inside the data object of the wrapped JSON: link, title,
 * content and a note.
 */
package com.galvizo.data;

import com.galvizo.data.json.CJsonObject;

import org.json.JSONObject;

public class CRecommendedFriendsData extends CJsonObject {
    public CRecommendedFriendsData(String json) {
        super(json);
    }

    @Override
    public final void reset() {
        
    }

    /**
     * Each getter returns null when there is no wrapped JSON or no data object. optString gives an
     * empty string when data lacks the requested key.
     */
    private JSONObject getShareData() { 
        return (jsonObject == null ? null : jsonObject.optJSONObject("data"));
    }
    
    public final String getShareLink() {
        JSONObject data = getShareData();
        
        return (data == null ? null : data.optString("shareLink"));
    }

    public final String getShareTitle() {
        JSONObject data = getShareData();
        
        return (data == null ? null : data.optString("shareTitle"));
    }

    public final String getShareContent() {
        JSONObject data = getShareData();
        
        return (data == null ? null : data.optString("shareContent"));
    }
    
    public final String getNote() {
        JSONObject data = getShareData();
        
        return (data == null ? null : data.optString("note"));
    }
}
