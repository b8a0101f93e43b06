/*
 * Requests the user's points record by sending the encoded user name. The reply is decoded into
 * the CUserPointsData on the shared user info, which is created on first use. The result code and
 * message are stored first; the total, the list of point uses and the page count are read only
 * when the code is 0.
 */
package cn.galvizo;

import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CPointsUse;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserPointsData;
import com.galvizo.pack.param.YMDataParam;

import java.util.Vector;

public class UserPointsPackage extends BasePackage {

    protected static final String TAG = UserPointsPackage.class.getSimpleName();

    public UserPointsPackage(YMDataParam param) {
        super(param);
    }

    @Override
    public final void writeBody(PackedOutputStream stream) {
        CUserInfo user = DataCenter.getInstance().getUserInfo();

        try {
            // Write body.
            stream.writeEncodedString(user.userName, user.status);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final synchronized boolean parseReply(PackedInputStream stream) {
        boolean result = false;
        try {
            CUserInfo user = DataCenter.getInstance().getUserInfo();
            CUserPointsData pointsData = user.pointsData;
            // Created once and then reused, so later replies update the same object.
            if (pointsData == null) {
                user.pointsData = new CUserPointsData();
                pointsData = user.pointsData;
            }
            int ret = stream.readInt();
            pointsData.setResultCode(ret);
            pointsData.setMessage(stream.readString());
            if (ret == 0) {
                pointsData.setTotalPoints(stream.readInt());
                int count = stream.readInt();
                Vector<CPointsUse> points = pointsData.getPointsUses();
                // Cleared so that a new reply replaces earlier entries instead of adding to them.
                // If a read fails mid-loop, the list keeps only the entries read so far.
                points.clear();
                for (int i = 0; i < count; i++) {
                    CPointsUse point = new CPointsUse();
                    point.type = stream.readShort();
                    point.name = AppUtil.readString(stream);
                    point.points = stream.readInt();
                    // The int is split by division: 12345678 gives 1234, then 5678/100 = 56, then
                    // 78. Month and day go through padLeft with width 2.
                    int ymd = stream.readInt();
                    point.date = new StringBuffer()
                            .append(ymd / 10000).append("-")
                            .append(QuoteFormatter.padLeft((ymd % 10000) / 100, 2))
                            .append("-")
                            .append(QuoteFormatter.padLeft(ymd % 100, 2))
                            .toString();

                    points.addElement(point);
                }

                // The page count follows the list in the reply.
                pointsData.setPageCount(stream.readShort());
            }

            result = true;
        } catch (Exception ignored) {
        }

        return result;
    }
}
