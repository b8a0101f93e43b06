/*
 * Turns a numeric function id into a page opened on the CStock activity, mostly by calling one of
 * its open methods or by building a fragment, handing it the caller's Bundle and switching to it
 * under a fixed tag. Nothing happens unless the activity is a CStock, and ids with no case do
 * nothing. The switch sits in an endless loop only so that cases needing a logged-in user can
 * rewrite id to 162000 and run the switch again. Every other path ends at the return after the
 * switch, so the loop runs at most twice.
 */
package cn.galvizo;

import android.app.Activity;
import android.os.Bundle;

import cn.galvizo.community.FragReplyTopic;
import cn.galvizo.community.FragSQManager;
import cn.galvizo.community.FragTeacherDetail;
import cn.galvizo.community.FragTeacherTopicDetail;
import cn.galvizo.community.FragTeacherTopicList;
import cn.galvizo.community.FragTopicDetail;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragAlertAll;
import cn.galvizo.frag.FragChangePwd;
import cn.galvizo.frag.FragFindPwd;
import cn.galvizo.frag.FragHQ;
import cn.galvizo.frag.FragHotStockDetail;
import cn.galvizo.frag.FragHotStockInfoDetail;
import cn.galvizo.frag.FragMyData;
import cn.galvizo.frag.FragNotifiAlert;
import cn.galvizo.frag.FragNotifiSystem;
import cn.galvizo.frag.FragSystemSettings;
import cn.galvizo.frag.FragTJHYSets;
import cn.galvizo.frag.FragTradeTel;
import cn.galvizo.level2.CStock;

import com.galvizo.data.CPageArguments;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgGsbEntryList;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;

import java.util.ArrayList;

/**
 * Fragment router mapping function ids to Fragments.
 */
public final class FragmentRouter {

  /**
   * Open the page of the given function id from the parent fragment.
   */
  public static void navigate(Activity activity, int id, BaseFragment parent,
                              Bundle args) {
    while (true) {
      Bundle nonNullArgs;
      // nonNullArgs is a new empty Bundle when args is null; only ids 100000 and 1000000 use it,
      // while the other cases pass args on as given, possibly null.
      if (null == args) {
        nonNullArgs = new Bundle();
      } else {
        nonNullArgs = args;
      }

      if (null == activity) {
        return;
      }

      // Non-CStock activities end the call without opening anything.
      CStock stock = activity instanceof CStock ? (CStock) activity : null;
      if (null == stock) {
        return;
      }

      // Read again on each pass. It is used by the alert ids, 160300 and 2000001.
      CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

      // The case chosen depends only on id; a redirect changes id and args but keeps activity and
      // parent.
      switch (id) {
        case 10100:
          stock.openGoodsSearch(parent);
          break;
        case 20300:
          stock.openZxgManager(parent);
          break;
        case 20400:
          stock.openZxgSettings();
          break;
        case 50000:
        case 50100:
        case 50200:
        case 50300:
          // The alert ids go straight to the login page when logged out, without going through
          // 162000.
          if (userInfo.isLoggedInUser()) {
            // Each of the four alert ids opens the same FragAlertAll page under the ALERTSETS tag.
            stock.switchFragment(parent, new FragAlertAll(), "ALERTSETS");
            break;
          }
          stock.openLogin(parent);
          break;
        case 50400:
          // openAlertAdd returns the page, so its arguments are set after it is shown.
          stock.openAlertAdd(parent).setArguments(args);
          break;
        case 60100: {
          stock.openTradeList(parent);
          break;
        }
        case 60300: {
          // Pages built here get the caller's args as they are, so they may receive null
          // arguments.
          FragTradeTel tel = new FragTradeTel();
          tel.setArguments(args);
          stock.switchFragment(parent, tel, "TRADE_TEL");
          break;
        }
        case 60400:
          // This case goes through the static CStock.instance rather than the activity passed in.
          CStock.instance.openWebPageWithArgs(parent, args);
          break;
        case 70000:
          stock.openDiagnose(parent);
          break;
        case 81800:
          stock.openBkjh(parent, args);
          break;
        case 81900:
          stock.openRdbk(parent);
          break;
        case 82000:
          stock.openRdg(parent);
          break;
        case 100000:
          // Here the page returned by openAgiotageSkill gets nonNullArgs, so it never receives
          // null arguments.
          stock.openAgiotageSkill(parent).setArguments(nonNullArgs);
          break;
        // 130000 and 130100 both open the same home page.
        case 130000:
          stock.openMncgHome(parent);
          break;
        case 130100:
          stock.openMncgHome(parent);
          break;
        case 130200:
          stock.openMncgJygz(parent);
          break;
        case 130300:
        case 131300:
        case 131400:
          // Three ids share this call and pass no entry list.
          stock.openMncgGsbWithEntries(parent, (CMncgGsbEntryList) null);
          break;
        case 130400:
          stock.openMncgBshd(parent);
          break;
        case 130500:
          stock.openMncgGameDemo(parent);
          break;
        case 130600: {
          // 130600, 131000, 131100 and 131200 open the same details page. They differ only in
          // "my_details_page": 1, 2, 3 or 4.
          Bundle pageArgs = new Bundle();
          pageArgs.putInt("my_details_page", 1);
          stock.openMncgMyDetails(parent, pageArgs);
          break;
        }
        case 130700:
          stock.openRegist(parent);
          break;
        case 130800:
          stock.openMncgWatchList(parent, "我的粉丝");
          break;
        case 130900:
          stock.openMncgHjb(parent);
          break;
        case 131000:
          // Unlike the other details-page cases, 131000 calls openMncgMyDetailsPage and builds no
          // my_details_page bundle.
          stock.openMncgMyDetailsPage(parent);
          break;
        case 131100: {
          Bundle pageArgs = new Bundle();
          pageArgs.putInt("my_details_page", 3);
          stock.openMncgMyDetails(parent, pageArgs);
          break;
        }
        case 131200: {
          Bundle pageArgs = new Bundle();
          pageArgs.putInt("my_details_page", 4);
          stock.openMncgMyDetails(parent, pageArgs);
          break;
        }
        case 131500:
          // 131500 forwards the caller's args, possibly null, instead of building a page number.
          stock.openMncgMyDetailsBundle(parent, args);
          break;
        case 140000: {
          ArrayList<Integer> freeGoodsList;
          int[] goodsList;
          int listIndex = 0;
          CPageArguments pageArguments;
          // With args, each key is read only if present; a missing key leaves that list or page
          // argument null and the index at 0.
          if (args != null) {
            if (args.containsKey("free_goods_list")) {
              freeGoodsList = args.getIntegerArrayList("free_goods_list");
            } else {
              freeGoodsList = null;
            }
            if (args.containsKey("goods_list")) {
              goodsList = args.getIntArray("goods_list");
            } else {
              goodsList = null;
            }
            if (args.containsKey("list_index")) {
              listIndex = args.getInt("list_index");
            }
            if (args.containsKey("key_page_arguments")) {
              // The parcelable is cast to CPageArguments, so an object of another type under this
              // key would throw ClassCastException.
              pageArguments = (CPageArguments) args.getParcelable("key_page_arguments");
            } else {
              pageArguments = null;
            }
          } else {
            // 没有参数时打开第一只自选股
            CUserOptionalStockInfo optionalInfo = DataCenter.getInstance().getUserOptionalStockInfo();
            // Without args the quote opens on a one-element list holding the first optional
            // stock's goods id, or 1 when the user has none; e.g. goodsIds [600, 700] gives {600}
            // at index 0.
            goodsList = new int[]{optionalInfo.goodsIds.size() > 0 ? optionalInfo.goodsIds.get(0).intValue() : 1};
            freeGoodsList = null;
            pageArguments = null;
            listIndex = 0;
          }
          stock.openQuote(parent, freeGoodsList, goodsList, listIndex, pageArguments);
          break;
        }
        case 150000:
          // Pops back to the fragment tagged HQ and ignores parent and args.
          stock.popToTagWithFlags("HQ", 0);
          break;
        case 160100:
          stock.openSignin(parent);
          break;
        case 160300:
          // A logged-out user is redirected: args is dropped and the switch reruns with id 162000,
          // which opens the login page.
          if (!userInfo.isLoggedInUser()) {
            // 转到登录页 (162000)
            args = null;
            id = 162000;
            continue;
          }
          stock.openShopping(parent, args);
          break;
        case 160400: {
          stock.openNotificationCenter(parent);
          break;
        }
        case 160500:
          stock.openActivationCharge(parent);
          break;
        case 160800:
          stock.openDue(parent);
          break;
        case 160900:
          stock.openSettings(parent);
          break;
        case 161000:
          stock.openAbout(parent);
          break;
        case 161100:
          stock.openAccountManager(parent);
          break;
        case 161200:
          // 161200 and 161800 build their pages with no arguments at all.
          stock.switchFragment(parent, new FragMyData(), "MY_DATA");
          break;
        case 161700: {
          FragFindPwd findPwd = new FragFindPwd();
          findPwd.setArguments(args);
          stock.switchFragment(parent, findPwd, "FIND_PWD");
          break;
        }
        case 161800:
          stock.switchFragment(parent, new FragChangePwd(), "CHANGE_PWD");
          break;
        case 162000:
          stock.openLogin(parent);
          break;
        case 162100:
          // Only a FragSystemSettings parent opens this page, and that parent is handed to the new
          // fragment; any other parent leaves the id with no effect.
          if (parent instanceof FragSystemSettings) {
            FragSystemSettings settings = (FragSystemSettings) parent;
            stock.switchFragment(parent, new FragTJHYSets(settings), "TJHY_SETS");
          }
          break;
        case 162300:
          stock.openSuggest(parent);
          break;
        case 162400:
          // 162400 opens no page; it only asks the activity to request update information.
          stock.requestUpdateInfo();
          break;
        case 180000: {
          stock.openActivities(parent);
          break;
        }
        case 200100:
          stock.openRecommendFriends(parent);
          break;
        case 210000: {
          FragSQManager sqManager = new FragSQManager();
          sqManager.setArguments(args);
          stock.switchFragment(parent, sqManager, "FRAG_POPUP_KEY_SHEQU_BASIC");
          break;
        }
        case 240100: {
          BaseFragment target = parent;
          // If parent is already FragHQ it is used directly; otherwise the stack is popped to HQ
          // and the home fragment is taken instead. A null parent skips both steps.
          if (parent != null && !(parent instanceof FragHQ)) {
            stock.popToTagWithFlags("HQ", 0);
            target = stock.getHomeFragment();
          }
          // showHotTab runs only if the resulting fragment really is FragHQ.
          if (target != null && target instanceof FragHQ) {
            ((FragHQ) target).showHotTab();
          }
          break;
        }
        case 240300: {
          FragHotStockDetail f = new FragHotStockDetail();
          f.setArguments(args);
          // The hot stock and notification cases reach the activity through CStock.getInstance()
          // rather than the local stock reference.
          CStock.getInstance().switchFragment(parent, f,
                  "FRAG_POPUP_HOT_STOCK_DETAIL");
          break;
        }
        case 240400: {
          FragHotStockInfoDetail f = new FragHotStockInfoDetail();
          f.setArguments(args);
          CStock.getInstance().switchFragment(parent, f,
                  "FRAG_POPUP_HOT_STOCK_INFO_DETAIL");
          break;
        }
        case 250400: {
          FragNotifiAlert f = new FragNotifiAlert();
          f.setArguments(args);
          CStock.getInstance().switchFragment(parent, f,
                  "NOTIFICATION_ALERT");
          break;
        }
        case 250500: {
          FragNotifiSystem f = new FragNotifiSystem();
          f.setArguments(args);
          CStock.getInstance().switchFragment(parent, f,
                  "NOTIFICATION_SYSTEM");
          break;
        }
        case 1000000:
          // The web page opens only when frag_url is present, with an empty string as the third
          // argument; otherwise 1000000 does nothing.
          if (nonNullArgs.containsKey("frag_url")) {
            stock.openWebPage(parent, nonNullArgs.getString("frag_url"), "");
          }
          break;
        case 2000001:
          // When logged in, break leaves the switch and reaches the return; otherwise control
          // falls to the redirect below.
          if (userInfo.isLoggedInUser()) {
            FragReplyTopic newTopic = new FragReplyTopic();
            newTopic.setArguments(args);
            stock.switchFragment(parent, newTopic, "FRAG_POPUP_KEY_SQ_TOPIC_REPLY");
            break;
          }
          // 转到登录页 (162000)
          args = null;
          id = 162000;
          continue;
        case 2000002: {
          // 2000002 to 2000005 each open one community page with the caller's args under a fixed
          // tag.
          FragTopicDetail topicDetail = new FragTopicDetail();
          topicDetail.setArguments(args);
          stock.switchFragment(parent, topicDetail,
                  "FRAG_POPUP_KEY_SQ_TOPIC_DETAIL");
          break;
        }
        case 2000003: {
          FragTeacherTopicList tabTeacher = new FragTeacherTopicList();
          tabTeacher.setArguments(args);
          stock.switchFragment(parent, tabTeacher,
                  "FRAG_POPUP_KEY_SQ_TEACHER_ZONE");
          break;
        }
        case 2000004: {
          FragTeacherDetail teacherDetail = new FragTeacherDetail();
          teacherDetail.setArguments(args);
          stock.switchFragment(parent, teacherDetail,
                  "FRAG_POPUP_KEY_SQ_TEACHER_DETAIL");
          break;
        }
        case 2000005: {
          FragTeacherTopicDetail topicDetail = new FragTeacherTopicDetail();
          topicDetail.setArguments(args);
          stock.switchFragment(parent, topicDetail,
                  "FRAG_POPUP_KEY_SQ_TEACHER_TOPIC_DETAIL");
          break;
        }
        default:
          break;
      }
      return;
    }
  }
}
