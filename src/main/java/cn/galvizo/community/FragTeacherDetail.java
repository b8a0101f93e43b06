/*
 * Shows a teacher's profile. initLayout inflates a header with icon, name, view and post counts,
 * an intro and an extra line. The arguments supply the teacher id and trigger a single JSON load,
 * and the parsed reply fills the header and retitles the page. getJsonParam builds the request
 * from the current user's info and that id, and returns null until both are present.
 */
package cn.galvizo.community;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.TeacherIntruduceData;
import cn.galvizo.community.data.TeacherIntruduceTask;
import cn.galvizo.community.data.TopicBarDataTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

public class FragTeacherDetail extends FragSQBase {
    private String teacherId = "";
    private TeacherIntruduceData teacherData = null;
    /**
     * Header views found once in initLayout and filled in onJsonResult.
     */
    TeacherViews headerViews = null;

    @Override
    public final void initLayout() {
        // The base layout is set up before this page's content is inflated.
        super.initLayout();
        inflateContent(R.layout.cstock_sq_mszl_teach_detail);
        findViewById(R.id.stocks_root_view).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.colorTeacherDetailBg));

        View header = findViewById(R.id.teacherDetailHeader);
        headerViews = new TeacherViews();
        headerViews.icon = (ImageView) header.findViewById(R.id.teacherIcon);
        headerViews.nameView = (TextView) header.findViewById(R.id.nameText);
        headerViews.viewCountView = (TextView) header.findViewById(R.id.viewCount);
        headerViews.topicCountView = (TextView) header.findViewById(R.id.topicCount);
        headerViews.introView = (TextView) findViewById(R.id.intruduceView);
        headerViews.extraView = (TextView) findViewById(R.id.extraView);

        ImageView moreIcon = (ImageView) header.findViewById(R.id.moreIcon);
        // INVISIBLE hides the more icon but keeps its space in the header.
        moreIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onArgumentsLoaded(Bundle arguments) {
        super.onArgumentsLoaded(arguments);
        // Without the key teacherId stays empty, and getJsonParam then returns null.
        if (arguments != null && arguments.containsKey("teacherId")) {
            teacherId = arguments.getString("teacherId");
        }
        loadJsonData();
    }

    @Override
    public final YMJsonParam getJsonParam() {
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        if(userInfo != null && !TextUtils.isEmpty(teacherId)){
            String doubleInfoUrl = userInfo.getDoubleInfoUrl();
            // A null or empty query string from the user info is replaced by a fixed default.
            if(doubleInfoUrl == null || doubleInfoUrl.length() == 0){
                doubleInfoUrl = "fm=0&se=16&mv=";
            }
            YMJsonParam param = new YMJsonParam("https://api.forum.example/bbs/user/info?" + doubleInfoUrl);
            param.setHeaders(userInfo.buildAuthHeaders());
            param.requestMode = 1;
            param.params = new YMHttpRequestParams().put("userid", teacherId);
            param.taskClassName = TeacherIntruduceTask.class.getName();
            return param;
        }
        return null;
    }

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle data) {
        super.onJsonResult(param, data);
        // The class loader is set before unparcelling so the Bundle can instantiate the app's
        // Parcelable type.
        data.setClassLoader(TopicBarDataTask.class.getClassLoader());
        teacherData = data.getParcelable("json");
        // Views are filled only when the status is "0", the header exists and the reply has data.
        if (teacherData != null && teacherData.getStatus().equals("0") && headerViews != null) {
            TeacherIntruduceData item = teacherData.getData();
            if (item != null) {
                final String iconUrl = item.getIconUrl();
                String name = item.getName();
                String viewCount = String.valueOf(item.getViewCount());
                String topicCount = String.valueOf(item.getTopicCount());
                String intruduce = item.getIntroduce();

                headerViews.extraView.setVisibility(View.VISIBLE);
                headerViews.extraView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                // http URLs load asynchronously; names with an image extension map to a themed
                // resource named by the text before the first dot, e.g. "teacher_a.png" resolves
                // "teacher_a"; anything else gets the default teacher icon.
                if (iconUrl.startsWith("http")) {
                    ImageLoader2 loader = new ImageLoader2();
                    loader.load(getActivity(), iconUrl, new ImageLoader2.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            headerViews.icon.setImageBitmap(bitmap);
                        }
                    });
                } else if (iconUrl.contains(".png") || iconUrl.contains(".jpg") || iconUrl.contains(".jpeg")) {
                    headerViews.icon.setImageResource(ThemeUtil.resolveId(iconUrl.substring(0, iconUrl.indexOf("."))));
                } else {
                    headerViews.icon.setImageResource(R.drawable.teacher_icon);
                }

                headerViews.nameView.setText(ViewUtils.trimToEmpty(name));

                // Only the number is highlighted: a count of 120 gives "浏览120次" with "120"
                // colored.
                headerViews.viewCountView.setText(ViewUtils.highlightText("浏览" + viewCount + "次", viewCount,
                        Color.parseColor("#F56441"), 0));

                headerViews.topicCountView.setText(ViewUtils.highlightText("帖子" + topicCount + "条", topicCount,
                        Color.parseColor("#F56441"), 0));

                headerViews.introView.setText(ViewUtils.trimToEmpty(intruduce));

                // The title changes only when a name is present.
                String title = item.getName();
                if (!TextUtils.isEmpty(title)) {
                    setTitleText(title + "详情");
                }
            }
        }
    }

    @Override
    public final boolean onJsonError(YMJsonParam param, String errorMsg) {
        return super.onJsonError(param, errorMsg);
    }

    @Override
    protected final void onBackButtonClick() {
        // The cast throws if the host is not a CStock.
        CStock activity = (CStock) getActivity();
        activity.popToTag("FRAG_POPUP_KEY_SQ_TEACHER_DETAIL");
    }

    @Override
    public final boolean buildMenu(CMenu menu) {
        return false;
    }

    final class TeacherViews {
        ImageView icon;
        TextView nameView;
        TextView viewCountView;
        TextView topicCountView;
        TextView introView;
        TextView extraView;
    }
}
