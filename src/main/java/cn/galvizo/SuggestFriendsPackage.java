/*
 * Sends the user name and a list of friend names, each encoded with the shared user status. The
 * reply becomes one text in a COperationTipMsg cached in DataCenter under the param's hash code.
 * Reply items are appended line by line, and several reply ints are read only to move past them.
 */
package cn.galvizo;

import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMSuggestFriendsParam;

import java.util.List;

public class SuggestFriendsPackage extends BasePackage {

    protected static final String TAG = SuggestFriendsPackage.class.getSimpleName();

    private YMSuggestFriendsParam suggestParam = null;

    public SuggestFriendsPackage(YMDataParam param) {
        super(param);
        if (param instanceof YMSuggestFriendsParam) {
            suggestParam = (YMSuggestFriendsParam) param;
        }
    }

    @Override
    public final void writeBody(PackedOutputStream stream) {
        if (suggestParam == null)
            throw new RuntimeException("YMSuggestFriendsPackage.writeData param is invalide.");

        // Write body.
        CUserInfo user = DataCenter.getInstance().getUserInfo();

        try {
            int status = user.status;
            stream.writeEncodedString(user.userName, status);
            List<String> friendList = suggestParam.friendList;
            // A null list is sent as count 0 with no names, the same as an empty list.
            int count = friendList == null ? 0 : friendList.size();
            stream.writeInt(count);

            for (int i = 0; i < count; i++) {
                stream.writeEncodedString(friendList.get(i), status);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final synchronized boolean parseReply(PackedInputStream stream) {
        boolean result = false;

        try {
            // Parse body data.
            DataCenter dc = DataCenter.getInstance();
            // The key is the param's hash code, so the caller finds the result through the same
            // param.
            Object o = dc.getObject(suggestParam.hashCode());
            COperationTipMsg opmsg = (o instanceof COperationTipMsg) ? (COperationTipMsg) o : null;

            if (null == opmsg) {
                opmsg = new COperationTipMsg();
                dc.putObject(suggestParam.hashCode(), opmsg);
            }
            opmsg.code = stream.readInt();
            StringBuffer str = new StringBuffer();
            str.append(stream.readString());
            str.append("\n推荐结果:\n");
            // These three ints, and one per item below, are unused but must be read to keep the
            // stream aligned.
            stream.readInt();
            stream.readInt();
            stream.readInt();
            int count = stream.readInt();
            // Each item adds a line ending in "\r\n" after the heading line; a count of 0 or less
            // leaves only the heading text.
            for (int i = 0; i < count; ++i) {
                String name = stream.readString();
                stream.readInt();
                String message = stream.readString();
                str.append("推荐").append(name).append(": ").append(message).append("\r\n");
            }
            opmsg.message = str.toString();
            // The message is assigned only after the loop, so a read failure stores none of this
            // reply's text and returns false.
            result = true;
        } catch (Exception ignored) {
        }

        return result;
    }
}
