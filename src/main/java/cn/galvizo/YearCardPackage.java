/*
 * Submits a year-card recharge: the encoded user name, card number and password, a fixed 3, then
 * contact and note strings. The reply's code and message go into a COperationTipMsg cached in
 * DataCenter under the param's hash code. Its title depends on whether the code is 0.
 */
package cn.galvizo;

import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMYearCardParam;

public class YearCardPackage extends BasePackage {

    protected static final String TAG = YearCardPackage.class.getSimpleName();

    /**
     * Stays null for a param of another type; writeBody then throws, and parseReply fails on
     * hashCode and returns false.
     */
    private YMYearCardParam yearCardParam = null;

    public YearCardPackage(YMDataParam param) {
        super(param);
        if (param instanceof YMYearCardParam) {
            yearCardParam = (YMYearCardParam) param;
        }
    }

    @Override
    public final void writeBody(PackedOutputStream stream) {
        if (yearCardParam == null)
            throw new RuntimeException("YMYearCardPackage.creator param is invalide.");

        // Write body.
        CUserInfo user = DataCenter.getInstance().getUserInfo();

        // Unlike the other packages here, a write failure is rethrown wrapped in a
        // RuntimeException with its cause instead of being ignored.
        try {
            // Write body.
            stream.writeEncodedString(user.userName, user.status);
            stream.writeString(yearCardParam.cardNumber);
            stream.writeString(yearCardParam.cardPassword);
            stream.writeInt(3);
            stream.writeString(yearCardParam.contact);
            stream.writeString(yearCardParam.note);
        } catch (Exception e) {
            throw new RuntimeException("YMYearCardPackage.writeBody failed.", e);
        }
    }

    @Override
    public final synchronized boolean parseReply(PackedInputStream stream) {
        boolean result = false;

        try {
            // Parse body data.
            DataCenter dc = DataCenter.getInstance();
            Object o = dc.getObject(yearCardParam.hashCode());
            COperationTipMsg opmsg = (o instanceof COperationTipMsg) ? (COperationTipMsg) o : null;

            if (null == opmsg) {
                opmsg = new COperationTipMsg();
                dc.putObject(yearCardParam.hashCode(), opmsg);
            }

            opmsg.code = stream.readInt();
            opmsg.message = stream.readString();

            // Code 0 gets the recharge title, and any non-zero code gets the error title.
            if (opmsg.code == 0)
                opmsg.title = "年卡充值";
            else
                opmsg.title = "错误提示";

            result = true;
        } catch (Exception ignored) {
        }

        return result;
    }
}
