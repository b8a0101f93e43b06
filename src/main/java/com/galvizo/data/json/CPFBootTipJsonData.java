/*
 * Parses a tip reply {status, message, data} into a message string and, when status reads 0, a Tip
 * with its optional buttons. parseResponse is the entry point and uses CJsonObject's getString,
 * getInt and getJSONObject for the top level. It hands data to Tip, which reads its own keys and
 * builds a TipButton for each buttons element. The only constructor takes a Parcel, and parcelling
 * adds nothing beyond CJsonObject.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPFBootTipJsonData extends CJsonObject {

    private final String statusKey = "status";
    private final String messageKey = "message";
    private final String dataKey = "data";
    private final String timeoutKey = "timeout";

    public String message;
    /**
     * Null until a reply with status 0 is parsed.
     */
    public Tip tip;

    public final class TipButton {
        public String name;
        public String link;

        private final String nameKey = "name";
        private final String linkKey = "link";

        /**
         * Returns with name and link null on null input. It declares JSONException, which Tip's
         * catch absorbs.
         */
        public TipButton(final JSONObject json) throws JSONException {
            if (json == null) return;

            if (json.has(nameKey)) {
                name = json.getString(nameKey);
            }
            if (json.has(linkKey)) {
                link = json.getString(linkKey);
            }
        }
    }

    public final class Tip {
        public int id;
        public String category;
        public String publishTime;
        public String title;
        public String summary;
        public String refresh;
        public String url;
        public TipButton[] buttons;

        private final String idKey = "id";
        private final String categoryKey = "category";
        private final String publishTimeKey = "publishtime";
        private final String titleKey = "title";
        private final String summaryKey = "summary";
        private final String refreshKey = "refresh";
        private final String timeoutKey = "timeout";
        private final String urlKey = "url";
        private final String buttonsKey = "buttons";

        /**
         * Missing keys leave fields null or id at 0; any JSONException stops reading and keeps
         * what was set before it.
         */
        public Tip(final JSONObject json) {
            if (json == null) return;

            try {
                if (json.has(idKey)) {
                    id = json.getInt(idKey);
                }
                if (json.has(categoryKey)) {
                    category = json.getString(categoryKey);
                }
                if (json.has(publishTimeKey)) {
                    publishTime = json.getString(publishTimeKey);
                }
                if (json.has(titleKey)) {
                    title = json.getString(titleKey);
                }
                if (json.has(summaryKey)) {
                    summary = json.getString(summaryKey);
                }
                if (json.has(refreshKey)) {
                    refresh = json.getString(refreshKey);
                }
                if (json.has(urlKey)) {
                    url = json.getString(urlKey);
                }
                if (json.has(publishTimeKey)) {
                    publishTime = json.getString(publishTimeKey);
                }

                // buttons
                if (json.has(buttonsKey)) {
                    JSONArray jsonArray = json.getJSONArray(buttonsKey);
                    if (jsonArray != null) {
                        // Sized from the array, so two elements give buttons of length 2. If an
                        // element is not an object, that slot and later ones stay null and the
                        // error is swallowed below.
                        buttons = new TipButton[jsonArray.length()];
                        for (int i = 0; i < buttons.length; i++) {
                            buttons[i] = new TipButton(jsonArray.getJSONObject(i));
                        }
                    }
                }
            } catch (JSONException ex) {

            }
        }
    }

    public CPFBootTipJsonData(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void parseResponse(final String response) {
        super.parseResponse(response);
        // message is read whatever the status.
        message = getString(messageKey);
        // tip is replaced only on status 0; otherwise it keeps its previous value, which is null
        // on a fresh object.
        if (getInt(statusKey) == 0) {
            tip = new Tip(getJSONObject(dataKey));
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

    public static final Parcelable.Creator<CPFBootTipJsonData> CREATOR = new Parcelable.Creator<CPFBootTipJsonData>() {
        public CPFBootTipJsonData createFromParcel(Parcel pc) {
            return new CPFBootTipJsonData(pc);
        }

        public CPFBootTipJsonData[] newArray(int size) {
            return new CPFBootTipJsonData[size];
        }
    };

}
