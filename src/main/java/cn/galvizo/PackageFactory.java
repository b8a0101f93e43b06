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

        if (dataParam instanceof YMGoodsDataParam) {
            YMGoodsDataParam goodsParam = (YMGoodsDataParam) dataParam;
            int cmd = dataParam.getCmd();
            switch (cmd) {
                case 811:
                    basePackage = new Goods811Package(goodsParam);
                    break;

                case 909:
                    basePackage = new Goods909Package(goodsParam);
                    break;

                case 1005:
                    basePackage = new Goods1005Package(goodsParam);
                    break;

                case 21107:
                case 21117://商品即时信息包
                    basePackage = new GoodsDataPacket(goodsParam);
                    break;

                case 21223:
                    basePackage = new Goods21223Package(goodsParam);
                    break;

                case 21319:
                    basePackage = new Goods21319Package(goodsParam);
                    break;

                case 21505:
                    basePackage = new Goods21505Package(goodsParam);
                    break;

                case 21601:
                    basePackage = new Goods21601Package(goodsParam);
                    break;

                case 21703:
                    basePackage = new Goods21703Package(goodsParam);
                    break;

                case 21805:
                    basePackage = new Goods21805Package(goodsParam);
                    break;

                case 21901:
                    basePackage = new Goods21901Package(goodsParam);
                    break;

                case 25101:
                    basePackage = new Goods25101Package(goodsParam);
                    break;

                case 25601:
                    basePackage = new Goods25601Package(goodsParam);
                    break;

                default:
                    basePackage = null;
                    break;

            }
        } else if (dataParam instanceof YMLoginDataParam) {
            // 登陆包
            YMLoginDataParam loginParam = (YMLoginDataParam) dataParam;
            CUserInfo user = DataCenter.getInstance().getUserInfo();
            user.userName = loginParam.userName;
            user.password = loginParam.password;
            basePackage = new LoginRequest(dataParam);
        } else if (dataParam != null) {

            if (1305 == dataParam.getCmd() && !(dataParam instanceof YMMemoInfoParam)) {
                basePackage = new UserStatusPackage(dataParam);
            } else
                switch (dataParam.getCmd()) {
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
                        basePackage = new Cmd2101Package(dataParam);
                        break;

                    case 2405:
                    case 2505:
                    case 2605:
                    case 2703:
                        basePackage = new BrokerListPackage(dataParam);
                        break;

                    case 2803:
                        basePackage = new Cmd2803Package(dataParam);
                        break;

                    case 3203:
                        basePackage = new Cmd3203Package(dataParam);
                        break;

                    case 3701:
                        basePackage = new Cmd3701Package(dataParam);
                        break;

                    case 3801:
                        basePackage = new Cmd3801Package(dataParam);
                        break;

                    case 21431:
                    case 22009:
                        basePackage = new GridDataPackage(dataParam);
                        break;

                    case 25203:
                        basePackage = new Cmd25203Package(dataParam);
                        break;

                    case 25301:
                        basePackage = new Cmd25301Package(dataParam);
                        break;

                    default:
                        break;

                }
        }
        return basePackage;
    }
}
