/*
 * Serializes a login command and applies the server's reply to the shared user state held by
 * DataCenter. writeBody writes the login parameters and user fields, adding trailing fields only
 * once getCmd() reaches 117, 125, 131 or 133. parseReply reads the reply in the same
 * version-dependent way. A negative result code marks the user logged in offline. Zero copies the
 * credentials and the profile the server sends into CUserInfo and may move HttpRequestManager's
 * hosts. Any other code sets only loginResult.
 */
package cn.galvizo;

import android.text.TextUtils;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CLoginResult;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMLoginDataParam;

import cn.galvizo.level2.service.HttpRequestManager;

/**
 * 登录请求
 */
public class LoginRequest extends BasePackage
{
    private static final String TAG=LoginRequest.class.getSimpleName();
    /**
     * Stays null when the constructor gets any other param type; writeBody then writes nothing,
     * and a zero-code reply throws at loginParam.userName, so parseReply returns false.
     */
    private YMLoginDataParam loginParam=null;

    public LoginRequest(YMDataParam param)
    {
        super(param);
        if(param instanceof YMLoginDataParam)
            this.loginParam=(YMLoginDataParam)param;
    }

    /**
     * 写请求的包体
     */
    @Override
    public final void writeBody(PackedOutputStream pos)
    {
		if(loginParam != null)
		{
			CUserInfo userInfo=DataCenter.getInstance().getUserInfo();
			// A write failure stops the body at the failing field without notice; bytes already
			// written stay in pos.
			try
			{
				// Reset before writing, so a previous offline state is cleared even if writing
				// fails later.
				userInfo.isOffline=false;

				pos.writeShort(loginParam.loginType); //登陆类型
				pos.writeInt(userInfo.status); //用户类型
				pos.writeEncodedString(loginParam.userName, userInfo.status); //用户名
				pos.writeString(loginParam.password); //明文密码
				pos.writeInt(userInfo.sourceCode); //平台来源码
				pos.writeString(userInfo.platform); //平台类型
				pos.writeInt(10);
				pos.writeInt(1);
				pos.writeInt(1);
				pos.writeInt(0); //小额交易类型
                // Fields accumulate by command level; for example, a command of 131 gets the 117,
                // 125 and 131 fields but not the nickname.
                if (getCmd() >= 117) {
                    pos.writeInt(22);
                }
                if (getCmd() >= 125) {
                    pos.writeString(userInfo.imei);
                }
                if (getCmd() >= 131) {
                    pos.writeString("");
                }
                if (getCmd() >= 133) {
                    pos.writeString(userInfo.nickName == null ? "" : userInfo.nickName);
                }
            }
			 catch(Exception e) {}
		}
    }

    /**
     * 解析回复包
     */
    @Override
    public final synchronized boolean parseReply(PackedInputStream pis)
    {
        CUserInfo userInfo=DataCenter.getInstance().getUserInfo();
        CUserOptionalStockInfo userOptionalStockInfo=DataCenter.getInstance().getUserOptionalStockInfo();
        // A fresh result replaces the previous one before any read, so an earlier code or message
        // never survives, even when reading fails.
        userInfo.loginResult=new CLoginResult();
        // Any read failure sets loggedIn false and returns false, yet fields already assigned in
        // the branch keep their new values.
        try
        {
            //登陆类型
            userInfo.loginResult.code=pis.readShort();
            //登陆提示
            userInfo.loginResult.message=pis.readString();

            if(userInfo.loginResult.code<0)
            {
                //小于零代表“网络异常-离线登录模式”
                userInfo.status = 12345678;
                // Nothing more is read from the stream in this case, and parseReply still returns
                // true.
                userInfo.loggedIn = true;
                userInfo.isOffline = true;
            }
            else if(userInfo.loginResult.code==0)
            {
                userInfo.loggedIn=true;
                userInfo.status=pis.readInt();
                // Credentials come from the request parameters, not from the reply.
                userInfo.userName=loginParam.userName;
                userInfo.password=loginParam.password;
                userInfo.setQuoteCode(loginParam.quoteCode);
                userInfo.setSerialNumber(loginParam.serialNumber);
                userInfo.secondarySerial=loginParam.secondarySerial;
                userInfo.loginType=loginParam.loginType;
                userInfo.loginResult.loginType=userInfo.loginType;
                //备用主服务IP
                String primaryAddress=pis.readString();
                //备用IP2
                String backupAddress=pis.readString();
                if(primaryAddress!=null && !primaryAddress.equals(""))
                    HttpRequestManager.primaryHost="http://"+primaryAddress;
                if(backupAddress!=null && !backupAddress.equals(""))
                    HttpRequestManager.backupHost="http://"+backupAddress;

                //分数A
                userInfo.scoreA=pis.readInt();
                String tempName = pis.readString();
                // The server's name replaces the requested one only when non-empty.
                if (!TextUtils.isEmpty(tempName)) {
                    //用户名
                    userInfo.userName = tempName;
                }
                //分数B
                pis.readInt();
                //权限位
                userInfo.permissionBits=pis.readInt();
                // 版本号
                pis.readString();

                // Reads must mirror the server's layout for this command level exactly; skipping
                // or adding one shifts every later field.
                if(getCmd() >= 123)
                {
                	String doubleInfo= pis.readString();
                    // Every space becomes %2B, the percent-encoding of '+'.
                    userInfo.doubleInfo= doubleInfo.replaceAll(" ", "%2B");
                }
                if(getCmd() >= 127)
                {
                    userInfo.flags= (int)pis.readInt();
                }
                if(getCmd() >= 129)
                {
                    //增强权限
                    userInfo.permissionMask=pis.readLong();

                    //用户积分
                    userInfo.userCoin = pis.readInt();
                    //用户等级
                    userInfo.userLevel = pis.readShort();
                    //用户经验
                    userInfo.userExp = pis.readInt();
                    //昵称
                    userInfo.nickName = pis.readString();
                    //下级经验
                    userInfo.userNextExp = pis.readInt();

                    //添加的绑定信息
                    userInfo.zxgPid = pis.readString();
                    userInfo.zxgLpid = pis.readString();
                    //划分服务器
                    userInfo.userIdLong = pis.readLong();
                    // userId is kept as the decimal text of userIdLong.
                    userInfo.userId = String.valueOf(userInfo.userIdLong);
                }
                //重新拉取
                userOptionalStockInfo.loaded=false;
            }
        }
        catch(Exception e) { userInfo.loggedIn=false; return false; }

        return true;
    }
}
