/*
 * Wraps a notification reply and exposes its "xitong" object as a MessagePage.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CNotificationList extends CJsonObject {
    public CNotificationList() {
        super();
    }

    public CNotificationList(final String response) {
        super(response);
    }

    @Override
    public final void reset() {

    }

    /**
     * Returns null when the reply has no xitong key. Otherwise it builds a new MessagePage on
     * every call, so callers that need it repeatedly can keep the result.
     */
    public final MessagePage getSystemNotice() {
        if (has("xitong")) {
            return new MessagePage(getJSONObject("xitong"));
        }
        return null;
    }

    public CNotificationList(Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<CNotificationList> CREATOR = new Parcelable.Creator<CNotificationList>() {
        public CNotificationList createFromParcel(Parcel pc) {
            return new CNotificationList(pc);
        }

        public CNotificationList[] newArray(int size) {
            return new CNotificationList[size];
        }
    };
}
