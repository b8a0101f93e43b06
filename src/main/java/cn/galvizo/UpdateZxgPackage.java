/*
 * Serializes a change to the user's optional-stock list into a request and applies the server's
 * reply to the shared CUserOptionalStockInfo held by the DataCenter singleton. The constructor
 * takes the Update from a YMUpdateZXGParam. writeBody writes the login fields, the operation code,
 * the goods ids and the session strings. parseReply then reads the result and, for a non-negative
 * code, a version, a timestamp and per-item failures, and applies the update. writeBody clears
 * lastUpdate and parseReply sets it again, so it holds the new update only after a reply has been
 * parsed.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMUpdateZXGParam;

import java.util.ArrayList;

public class UpdateZxgPackage extends BasePackage {
    private static final String logTag = UpdateZxgPackage.class.getSimpleName();
    /**
     * Stays null unless the constructor got a YMUpdateZXGParam, and in that case writeBody throws
     * before writing anything.
     */
    private CUserOptionalStockInfo.Update update;
    private YMUpdateZXGParam zxgParam;

    /**
     * For any other parameter type zxgParam stays null, so the hashCode call in parseReply throws
     * and parseReply returns false.
     */
    public UpdateZxgPackage(YMDataParam ymDataParam) {
        super(ymDataParam);
        this.update = null;
        if (ymDataParam instanceof YMUpdateZXGParam) {
            this.zxgParam = (YMUpdateZXGParam) ymDataParam;
            this.update = this.zxgParam.getUpdate();
        }
    }

    @Override
    public final void writeBody(PackedOutputStream writer) {
        if (this.update == null) {
            throw new NullPointerException("update zxg params is null");
        }
        try {
            DataCenter dataCenter = DataCenter.getInstance();
            CUserInfo userInfo = dataCenter.getUserInfo();
            CUserOptionalStockInfo stockInfo = dataCenter.getUserOptionalStockInfo();
            // Clears the previous update so it does not stay in lastUpdate while this request is
            // pending; parseReply sets it again.
            stockInfo.lastUpdate = null;
            short loginType = userInfo.loginType;
            int loginParam = userInfo.loginParam;
            writer.writeShort(loginType);
            String loginName = userInfo.userName;
            // Login types 0, 4 and 5 take their name from dedicated fields, and every other type
            // sends userName; for example, loginType 4 sends getLoginNameType4().
            if (loginType == 0) {
                loginName = userInfo.loginNameType0;
            } else if (loginType == 4) {
                loginName = userInfo.getLoginNameType4();
            } else if (loginType == 5) {
                loginName = userInfo.getLoginNameType5();
            }
            writer.writeEncodedString(loginName, loginParam);
            // Two fixed zero ints come before the operation block.
            writer.writeInt(0);
            writer.writeInt(0);
            CUserOptionalStockInfo.Update.Operation operation = this.update.getOperation();
            ArrayList<Integer> goodsIds = this.update.getGoodsIds();
            if (operation == null || goodsIds == null) {
                throw new NullPointerException("update zxg operation is null");
            }
            // The operation code is narrowed to a short, followed by the id count and one int per
            // id; for ids [10, 20] the writer gets the code, then 2, 10 and 20.
            short code = (short) operation.getCode();
            int size = goodsIds.size();
            writer.writeShort(code);
            writer.writeInt(size);
            for (int i = 0; i < size; i++) {
                int goodsId = goodsIds.get(i).intValue();
                writer.writeInt(goodsId);
                // the message is built, but the trace call takes no arguments
                String message = "goods id : " + goodsId;
                DebugConfig.trace();
            }
            writer.writeString(userInfo.sessionToken);
            writer.writeString(userInfo.productId);
            writer.writeString(userInfo.clientVersion);
            String typeMessage = "login type : " + ((int) loginType);
            DebugConfig.trace();
            String nameMessage = "username : " + loginName;
            DebugConfig.trace();
            String operationMessage = "operation : " + this.update.getOperationName();
            DebugConfig.trace();
        } catch (Exception e) {
            // Runtime exceptions pass through unchanged and checked ones are wrapped, so callers
            // only ever see unchecked exceptions.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e);
        }
    }

    @Override
    public final synchronized boolean parseReply(PackedInputStream reader) {
        boolean parsed;
        try {
            DataCenter dataCenter = DataCenter.getInstance();
            CUserOptionalStockInfo stockInfo = dataCenter.getUserOptionalStockInfo();
            // A CUserOptionalStockInfo cached under the param's hash takes precedence over the
            // current one, and whichever is non-null is stored back under that key.
            Object cached = dataCenter.getObject(this.zxgParam.hashCode());
            CUserOptionalStockInfo storedInfo = stockInfo;
            if (cached instanceof CUserOptionalStockInfo) {
                storedInfo = (CUserOptionalStockInfo) cached;
            }
            if (storedInfo != null) {
                dataCenter.putObject(this.zxgParam.hashCode(), storedInfo);
            }
            int resultCode = reader.readInt();
            String resultMessage = reader.readString();
            if (this.update != null) {
                this.update.resultCode = resultCode;
                this.update.resultMessage = resultMessage;
            }
            // A negative code ends the read here, and the update is applied only when the message
            // equals the fixed success text.
            if (resultCode < 0) {
                if (resultMessage.equals("执行成功")) {
                    stockInfo.applyUpdate(this.update);
                }
            } else {
                int version = reader.readInt();
                int timestamp = reader.readInt();
                int failureCount = reader.readInt();
                // Each failure entry is an id, a flag and a message; flag 1 replaces the message
                // with fixed text, and any non-zero flag drops the id from the update's list
                // before applyUpdate runs. For ids [10, 20] with failure 20 and flag 2, the list
                // becomes [10] and the messages become "20  text\n".
                if (failureCount > 0) {
                    ArrayList<Integer> goodsIds = null;
                    if (this.update != null) {
                        goodsIds = this.update.getGoodsIds();
                    }
                    String messages = "";
                    int i = 0;
                    while (i < failureCount) {
                        int failedId = reader.readInt();
                        int failedFlag = reader.readInt();
                        String itemMessage = reader.readString();
                        if (failedFlag == 1) {
                            itemMessage = "匹配不正确，请重新输入。";
                        }
                        if (failedFlag != 0 && goodsIds != null && goodsIds.contains(Integer.valueOf(failedId))) {
                            goodsIds.remove(Integer.valueOf(failedId));
                        }
                        i++;
                        messages = messages + failedId + "  " + itemMessage + "\n";
                    }
                    if (this.update != null) {
                        this.update.resultMessage = messages;
                    }
                }
                // Only a reply with no failures copies the server version and timestamp into both
                // the remote and the local fields.
                if (failureCount == 0) {
                    stockInfo.remoteVersion = version;
                    stockInfo.remoteTimestamp = timestamp;
                    stockInfo.localVersion = version;
                    stockInfo.localTimestamp = timestamp;
                    if (this.update != null) {
                        this.update.resultMessage = this.update.getOperationName() + "成功";
                    }
                }
                String codeMessage = "response code " + this.update.resultCode;
                DebugConfig.trace();
                String replyMessage = "response msg " + this.update.resultMessage;
                DebugConfig.trace();
                // Runs whether or not some items failed, using the list with those ids already
                // removed.
                stockInfo.applyUpdate(this.update);
            }
            // Both fields refer to the same update object.
            stockInfo.lastUpdate = stockInfo.update = this.update; // screens read it as update (FragZXG, FragAddZXG)
            parsed = true;
        } catch (Exception e) {
            parsed = false;
        }
        return parsed;
    }

    @Override
    public final short getCmd() {
        return 3801;
    }
}
