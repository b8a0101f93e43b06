/*
 * Parses a notice reply {status, message, data:{ttl, timeout, message:{id, publishtime, title,
 * url}}}. parseResponse stores the top-level message and, when status reads 0, builds a Payload,
 * which in turn builds a Notice from its nested message object. getNotice reads through payload,
 * so it is meant for use after a status 0 reply has been parsed. Parcelling only delegates to
 * CJsonObject.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CPFNewBootTipJsonData extends CJsonObject {

    private final String statusKey = "status";
    private final String messageKey = "message";
    private final String dataKey = "data";
    private final String updateTimeKey = "updatetime";
    public String message;
    public Payload payload;

    public CPFNewBootTipJsonData(final String response) {
        super(response);
    }

    public CPFNewBootTipJsonData(Parcel parcel) {
        super(parcel);
    }

    /**
     * Throws NullPointerException when payload is null, that is, before any status 0 reply.
     * Returns null when the payload had no message object.
     */
    public final Notice getNotice() {
        return payload.message;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void parseResponse(final String response) {
        super.parseResponse(response);
        message = getString(messageKey);
        // Otherwise payload keeps its previous value.
        if (getInt(statusKey) == 0) {
            payload = new Payload(getJSONObject(dataKey));
        }
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public final class Payload {
        /**
         * The key fields below are instance initializers, which Java runs before this body, so
         * they already hold their values here despite being declared later.
         */
        public Payload(final JSONObject json) {
            if (json == null)
                return;

            try {
                if (json.has(ttlKey)) {
                    ttl = json.getString(ttlKey);
                }
                if (json.has(timeoutKey)) {
                    timeout = json.getString(timeoutKey);
                }
                if (json.has(messageKey)) {
                    // getJSONObject throws instead of returning null when message is not an
                    // object; the catch then leaves message null.
                    JSONObject jsonObject = json.getJSONObject(messageKey);
                    if (jsonObject != null) {
                        message = new Notice(jsonObject);
                    }
                }
            } catch (JSONException ex) {

            }
        }

        public String ttl;
        public String timeout;
        public Notice message;

        private final String ttlKey = "ttl";
        private final String timeoutKey = "timeout";
        private final String messageKey = "message";
    }

    public final class Notice {
        /**
         * id stays 0 and the texts stay null when the notice lacks those keys; publishTime has no
         * getter.
         */
        int id;
        String publishTime;
        String title;
        String url;

        public final String getTitle() { return title; }

        public final String getUrl() { return url; }

        public final int getId() { return id; }

        private final String idKey = "id";
        private final String publishTimeKey = "publishtime";
        private final String titleKey = "title";
        private final String urlKey = "url";

        public Notice(final JSONObject json) {
            if (json == null)
                return;

            try {
                if (json.has(idKey)) {
                    id = json.getInt(idKey);
                }
                if (json.has(publishTimeKey)) {
                    publishTime = json.getString(publishTimeKey);
                }
                if (json.has(titleKey)) {
                    title = json.getString(titleKey);
                }
                if (json.has(urlKey)) {
                    url = json.getString(urlKey);
                }
            } catch (JSONException ex) {
            }
        }
    }

    public static final Parcelable.Creator<CPFNewBootTipJsonData> CREATOR = new Parcelable.Creator<CPFNewBootTipJsonData>() {
        public CPFNewBootTipJsonData createFromParcel(Parcel pc) {
            return new CPFNewBootTipJsonData(pc);
        }

        public CPFNewBootTipJsonData[] newArray(int size) {
            return new CPFNewBootTipJsonData[size];
        }
    };
}
