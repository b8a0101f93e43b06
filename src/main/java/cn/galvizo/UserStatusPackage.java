/*
 * Sends a login-status request whose body depends on the guest state and login type in the shared
 * user info. From the reply it keeps only the session token.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;

public class UserStatusPackage extends BasePackage {

    protected static final String TAG = UserStatusPackage.class.getSimpleName();

    public UserStatusPackage(YMDataParam param) {
        super(param);
    }

    @Override
    public final void writeBody(PackedOutputStream stream) {
        CUserInfo user = DataCenter.getInstance().getUserInfo();

        try {
            int status = user.status;
            short loginType = user.loginType;

            // Guests send 601, others 600; guests also send the encoded user.imei before anything
            // else.
            stream.writeInt(user.isGuest() ? 601 : 600);
            if (user.isGuest()) {
                stream.writeEncodedString(user.imei, status);
            }

            // Types 1 and 2 send the user name, 4 and 5 send other identifiers, and any other type
            // sends none.
            if (loginType == 2 || loginType == 1)
                stream.writeEncodedString(user.userName, status);
            else if (loginType == 4) {
                stream.writeEncodedString(user.getQuoteCode(), status);
            } else if (loginType == 5) {
                stream.writeEncodedString(user.getSerialNumber(), status);
            }

            // The factory creates this class only for command 1305. Both gates therefore pass,
            // appending the login type, 22, and the transfer type with bit 1 set.
            if (this.getCmd() >= 1303) {
                stream.writeShort(loginType);
                stream.writeShort(22);
            }

            if (this.getCmd() >= 1305) {
                stream.writeShort(user.reqLoginTranType | 2);
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public final synchronized boolean parseReply(PackedInputStream stream) {
        try {
            CUserInfo user = DataCenter.getInstance().getUserInfo();
            // The two ints are read only to reach the token. A failed read returns false and keeps
            // the previous token.
            int resValue = stream.readInt();
            int toolValue = stream.readInt();
            user.sessionToken = stream.readString();
        } catch (Exception ignored) {
            return false;
        }

        return true;
    }
}
