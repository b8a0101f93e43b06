/*
 * Builds and decodes memo and tip exchanges whose body layout depends on the memo id and memo type
 * in a YMMemoInfoParam, and for the login tip also on the command. writeBody picks one branch from
 * those values, and parseReply reads the reply through the matching branch. It fills a
 * COperationTipMsg kept in DataCenter under the param's hash code, so a caller can look the tip up
 * with the same param. Both sides read the shared user info, and replies can set its guest flag,
 * trial flag and session token.
 */
package cn.galvizo;

import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMMemoInfoParam;

public class MemoInfoPackage extends BasePackage {

    protected static final String TAG = MemoInfoPackage.class.getSimpleName();

    /**
     * Stays null when the factory passes another param type; writeBody then throws, and parseReply
     * fails on hashCode and returns false.
     */
    private YMMemoInfoParam memoParam = null;

    public MemoInfoPackage(YMDataParam param) {
        super(param);
        if (param instanceof YMMemoInfoParam) {
            memoParam = (YMMemoInfoParam) param;
        }
    }

    @Override
    public final void writeBody(PackedOutputStream stream) {
        if (memoParam == null)
            throw new RuntimeException("YMMemoInfoPackage.creator param is invalide.");

        CUserInfo user = DataCenter.getInstance().getUserInfo();

        try {
            int memoId = memoParam.memoId;
            int maybypass = memoParam.memoType;
            int status = user.status;
            short loginType = user.loginType;

            // Branches are tested in order and the first match wins. For example, memoId 207 with
            // command 1305 takes the login-tip branch, not the 207 branch below it.
            if (-1 == memoId && 201 == maybypass) {
                // 上报手机编号
                stream.writeEncodedString(user.getDisplayName(), status);
            } else if (memoId >= 209 && memoId <= 224) //二级权限申请
            {
                stream.writeInt(user.sourceCode);
                stream.writeInt(memoId);
            } else if (memoId == 102) {
                // Writes two shorts where the 209–224 branch writes two ints.
                stream.writeShort(user.sourceCode);
                stream.writeShort(10);
            }
            //登陆提示
            else if (this.getCmd() == 1305) {
                // Overwrites the param's memoId so that parseReply, which branches on it, takes
                // its 600/601 branch.
                if (user.isGuest())
                    memoParam.memoId = 601;
                else
                    memoParam.memoId = 600;
                stream.writeInt(memoParam.memoId);
                stream.writeEncodedString(user.getDisplayName(), status);

                // This branch runs only for command 1305, so both version checks hold. The login
                // type, 22 and the transfer type are therefore appended every time.
                if (this.getCmd() >= 1303) {
                    stream.writeShort(loginType);
                    stream.writeShort(22);
                }
                if (this.getCmd() >= 1305) {
                    // Sets bit 1 of the requested transfer type: 4 becomes 6, and 3 stays 3.
                    stream.writeShort(user.reqLoginTranType | 2);
                }
            } else if (memoId == 207 || memoId == 208) {
                stream.writeInt(memoId);
                stream.writeInt(0);
            } else if (memoId != 0) {
                stream.writeInt(memoId);
                stream.writeInt(maybypass);
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final synchronized boolean parseReply(PackedInputStream stream) {
        boolean result = false;
        CUserInfo user = DataCenter.getInstance().getUserInfo();

        try {
            // Parse body data.
            DataCenter dc = DataCenter.getInstance();
            // The tip is cached by the param's hash code. If another kind of object sits under
            // that key, a fresh tip replaces it.
            Object o = dc.getObject(memoParam.hashCode());
            COperationTipMsg opmsg = (o instanceof COperationTipMsg) ? (COperationTipMsg) o : null;

            if (null == opmsg) {
                opmsg = new COperationTipMsg();
                dc.putObject(memoParam.hashCode(), opmsg);
            }

            int memoId = memoParam.memoId;
            int maybypass = memoParam.memoType;

            // Uses the same order as writeBody but without the command check, so the 600/601 id
            // that writeBody set selects the login branch here.
            if (-1 == memoId && 201 == maybypass) {
                // 上报手机编号
                opmsg.code = stream.readShort();
                // A zero code marks the user as a guest; a non-zero code leaves the flag as it
                // was.
                if (opmsg.code == 0) {
                    user.guest = true;
                }

                opmsg.title = "交易提示";
                opmsg.message = stream.readString();
            } else if (memoId >= 209 && memoId <= 224) //二级权限
            {
                //memo Id
                opmsg.memoId = stream.readShort();
                //memo name
                opmsg.detail = stream.readString();
                //memo content
                opmsg.message = stream.readString();
                //提示类型
                opmsg.code = 0;
                //提示类型
                opmsg.title = "温馨提示";
            } else if (memoId == 102) //升级用
            {
                int maxPlatformVersion = 0;
                int platformVersion = 0;
                // A zero flag byte skips the version fields and leaves platformVersion at 0, which
                // is not above 3100, so the up-to-date message is set.
                if (stream.readByte() != 0) {
                    int MainversionSrc = stream.readShort();
                    int MinorversionSrc = stream.readShort();
                    int RevisionversionSrc = stream.readShort();

                    // For example, 3.1.5 gives 3000+100+5 = 3105, which is above 3100, while 3.1.0
                    // gives exactly 3100 and does not count as newer.
                    platformVersion = MainversionSrc * 1000
                            + MinorversionSrc * 100
                            + RevisionversionSrc;

                    maxPlatformVersion = 3100;

                    opmsg.detail = stream.readString();

                    opmsg.message = stream.readString();
                    String updateInfo = new StringBuffer().append("目前服务器已有更新版本v").
                            append(MainversionSrc).append(".").
                            append(MinorversionSrc).append(".").
                            append(RevisionversionSrc).append("，").
                            append(opmsg.message).toString();

                    opmsg.message = updateInfo;
                }
                // Only a version above 3100 clears the trial flag and keeps the built update text;
                // otherwise the message is replaced.
                if (platformVersion > maxPlatformVersion) {
                    user.trial = false;
                } else {
                    opmsg.message = "您的版本已是最新版本。";
                }
            } else if (memoId == 600 || memoId == 601) {
                // check status.
                int status = stream.readInt();
                opmsg.code = stream.readInt();
                // The code is read either way. The token, which is also the message, is stored
                // only when the echoed status equals the memo id that was sent.
                if (status == memoId) {
                    user.sessionToken = opmsg.message = stream.readString();
                    opmsg.title = "温馨提示";
                }
            } else if (memoId == 207 || memoId == 208) { // 客户端注册提示\客户端找回密码提示
                // A reply for another memo id counts as handled and returns true; the tip keeps
                // only the cache entry created above.
                if (memoId != stream.readInt())
                {
                    return true;
                }

                String mobilelist = stream.readString();
                String servicelist = stream.readString();
                opmsg.detail = mobilelist;
                opmsg.secondaryDetail = servicelist;

                // Both numbers equal yields one number in the text, two different ones lists both,
                // a single one lists that one, and neither gives an empty message.
                if (mobilelist.length() != 0 && servicelist.length() != 0) {
                    if (mobilelist.equals(servicelist)) {
                        opmsg.message = "欢迎使用操盘手手机L2主力版软件，如果您还未注册，请点击\"马上注册\"或手动编辑短信内容A发送到"
                                + mobilelist
                                + "（不收取服务费,只收取基本通信费，由移动或联通收取）， 获取密码后，您可用手机号和密码进行登录。";
                    } else {
                        opmsg.message = "欢迎使用操盘手手机L2主力版软件，如果您还未注册，请点击\"马上注册\"或手动编辑短信内容A发送到"
                                + mobilelist
                                + "或"
                                + servicelist
                                + "（不收取服务费,只收取基本通信费，由移动或联通收取）， 获取密码后，您可用手机号和密码进行登录。";
                    }
                } else if (mobilelist.length() != 0) {
                    opmsg.message = "欢迎使用操盘手手机L2主力版软件，如果您还未注册，请点击\"马上注册\"或手动编辑短信内容A发送到"
                            + mobilelist
                            + "（不收取服务费,只收取基本通信费，由移动或联通收取）， 获取密码后，您可用手机号和密码进行登录。";
                } else if (servicelist.length() != 0) {
                    opmsg.message = "欢迎使用操盘手手机L2主力版软件，如果您还未注册，请点击\"马上注册\"或手动编辑短信内容A发送到"
                            + servicelist
                            + "（不收取服务费,只收取基本通信费，由移动或联通收取）， 获取密码后，您可用手机号和密码进行登录。";
                } else {
                    opmsg.message = "";
                }
                // This branch runs only for 207 or 208, so the generic title is always replaced
                // just below.
                opmsg.title = "温馨提示";

                if (memoId == 207)
                    opmsg.title = "用户注册";
                else if (memoId == 208)
                    opmsg.title = "找回密码";

            } else if (memoId != 0) {
                if (memoId != stream.readInt())
                {
                    return true;
                }
                // 206 gets its own title, 201–205 get specific titles, and any other id keeps the
                // generic one.
                if (memoId == 206)
                    opmsg.title = "积分规则";
                else {
                    // tipmessage
                    opmsg.title = "温馨提示";
                    if (memoId == 201)
                        opmsg.title = "短信缴费";
                    else if (memoId == 202)
                        opmsg.title = "购买年卡";
                    else if (memoId == 203)
                        opmsg.title = "邮局汇款";
                    else if (memoId == 204)
                        opmsg.title = "银行付款";
                    else if (memoId == 205)
                        opmsg.title = "网上银行";
                }


                String memo = stream.readString();

                // CR becomes LF first, so "\r\n" turns into "\n\n" and then into a single "\n".
                // Replacement does not overlap, so four newlines become two. A marker substring is
                // then shortened.
                if (memo != null) {
                    memo = memo.replace("\r", "\n");
                    opmsg.message = memo.replace("\n\n", "\n");
                    opmsg.message = opmsg.message.replace("-'年卡缴费'-", "-");
                }
            }

            // Any exception, such as a short reply, returns false, and fields set before the
            // failure keep their new values.
            result = true;
        } catch (Exception ignored) {
        }

        return result;
    }
}
