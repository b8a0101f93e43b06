/*
 * Reads the reply to a create-bar request: status first, then bar details only when status is 0,
 * then the update time and the message. Errors are swallowed, so fields keep their defaults.
 * writeToParcel adds the raw JSON after the superclass data.
 */
package cn.galvizo.community.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

public class CreateTalkZuJsonData extends CJsonData {

    public String rawJson = "";
    /**
     * -1 marks a missing or unreadable status; only 0 leads to bar details.
     */
    public int status = -1;
    public String updateTime = "";
    public String message = "";
    public BarInfo barInfo = null;

    public CreateTalkZuJsonData(String jsonStr) {
        super((byte) 0);
        rawJson = jsonStr;

        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("status"))
                    status = jsonObject.getInt("status");

                // status has to be read before this check, and a failure inside the data block
                // also skips updatetime and message.
                if (status == 0) {
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        barInfo = new BarInfo(data);
                    }

                }

                if (jsonObject.has("updatetime"))
                    updateTime = jsonObject.getString("updatetime");

                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");

            } catch (Exception e) {

            }
        }
    }

    /**
     * Only rawJson is written after the superclass data; the parsed fields are not.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rawJson);
    }

    public final String getMessage() {
        return message;
    }

    public final class BarInfo {

        public int barId = -1;
        public int barType = -1;

        /**
         * Missing keys or unreadable values leave -1 in barId and barType.
         */
        public BarInfo(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("barId"))
                        barId = jsonObject.getInt("barId");

                    if (jsonObject.has("barType"))
                        barType = jsonObject.getInt("barType");

                } catch (Exception e) {

                }
            }
        }
    }
}
