/*
 * Maps a request param to the package object that will frame and parse it, choosing first by the
 * param's class and then by its command. Goods params use one command table. Login params get a
 * login package after their credentials are copied into the shared user info. Every other non-null
 * param uses a second table. A null param or an unlisted command yields null, so callers must
 * check the result. create is static and does not use the singleton instance.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMLoginDataParam;
import com.galvizo.pack.param.YMMemoInfoParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

/**
 * 包构造工厂类
 */

public final class PackageFactory {

    private static PackageFactory instance = new PackageFactory();

    private PackageFactory() {
    }

    public static PackageFactory getInstance() {
        return instance;
    }

    public static BasePackage create(YMDataParam dataParam) {
        BasePackage basePackage = null;

        // Class checks come first, so the same number could map to different packages depending on
        // the param's type.
        if (dataParam instanceof YMGoodsDataParam) {
            YMGoodsDataParam goodsParam = (YMGoodsDataParam) dataParam;
            int cmd = dataParam.getCmd();
            switch (cmd) {
                // Commands missing from this table reach default and return null, since goods
                // params never reach the second table.
                case 811:
                    basePackage = new GoodsTipHandler(goodsParam);
                    break;

                case 909:
                    basePackage = new GoodsInfoTitleHandler(goodsParam);
                    break;

                case 1005:
                    basePackage = new GoodsInfoTextHandler(goodsParam);
                    break;

                // Both commands share one class, which can tell them apart only through the
                // param's getCmd.
                case 21107:
                case 21117://商品即时信息包
                    basePackage = new GoodsDataPacket(goodsParam);
                    break;

                case 21223:
                    basePackage = new GoodsPicHisData(goodsParam);
                    break;

                case 21319:
                    basePackage = new GoodsMinutePackage(goodsParam);
                    break;

                case 21505:
                    basePackage = new GoodsBargainHandler(goodsParam);
                    break;

                case 21601:
                    basePackage = new GoodsFinancialHandler(goodsParam);
                    break;

                case 21703:
                    basePackage = new GoodsDptjHandler(goodsParam);
                    break;

                case 21805:
                    basePackage = new GoodsQuote10Request(goodsParam);
                    break;

                case 21901:
                    basePackage = new GoodsDataPackage(goodsParam);
                    break;

                case 25101:
                    basePackage = new GridMinuteRequest(goodsParam);
                    break;

                case 25601:
                    basePackage = new DayIndHandler(goodsParam);
                    break;

                default:
                    basePackage = null;
                    break;

            }
        } else if (dataParam instanceof YMLoginDataParam) {
            // 登陆包
            YMLoginDataParam loginParam = (YMLoginDataParam) dataParam;
            // The credentials are copied into the shared user info at creation time, so packages
            // that later write user.userName see this login's name.
            CUserInfo user = DataCenter.getInstance().getUserInfo();
            user.userName = loginParam.userName;
            user.password = loginParam.password;
            basePackage = new LoginRequest(dataParam);
        } else if (dataParam != null) {

            // 1305 also appears in the table below. A YMMemoInfoParam with 1305 gets
            // MemoInfoPackage, and any other param type gets UserStatusPackage.
            if (1305 == dataParam.getCmd() && !(dataParam instanceof YMMemoInfoParam)) {
                basePackage = new UserStatusPackage(dataParam);
            } else
                switch (dataParam.getCmd()) {
                    // MemoInfoPackage, YearCardPackage and SuggestFriendsPackage each throw from
                    // writeBody when the param is not their own subclass, and this table does not
                    // check the type.
                    case 201:
                    case 1101:
                    case 3301:
                    case 9901:
                    case 24001:
                        basePackage = new MemoInfoPackage(dataParam);
                        break;

                    case 1205:
                        basePackage = new YearCardPackage(dataParam);
                        break;

                    case 1305:
                        basePackage = new MemoInfoPackage(dataParam);
                        break;

                    case 1903://智能推荐
                        basePackage = new SuggestFriendsPackage(dataParam);
                        break;

                    case 2003://用户积分
                        basePackage = new UserPointsPackage(dataParam);
                        break;

                    case 2101:
                        basePackage = new ChangeAwardPackage(dataParam);
                        break;

                    case 2405:
                    case 2505:
                    case 2605:
                    case 2703:
                        basePackage = new BrokerListPackage(dataParam);
                        break;

                    case 2803:
                        basePackage = new ChangePwdPackage(dataParam);
                        break;

                    case 3203:
                        basePackage = new GridBigAmtRequest(dataParam);
                        break;

                    case 3701:
                        basePackage = new WatchlistPacket(dataParam);
                        break;

                    case 3801:
                        basePackage = new UpdateZxgPackage(dataParam);
                        break;

                    case 21431:
                    case 22009:
                        basePackage = new GridDataPackage(dataParam);
                        break;

                    case 25203:
                        basePackage = new SyntheticDataPacket(dataParam);
                        break;

                    case 25301:
                        basePackage = new CapitalDataHandler(dataParam);
                        break;

                    // Unlisted commands leave the result null.
                    default:
                        break;

                }
        }
        return basePackage;
    }
}
