/*
 * Lets the user set up alerts for one stock and submit them to the alert server. initLayout wires
 * the rise, fall, day-change and buy/sell inputs so that each text watcher keeps its checkbox and
 * an invalid flag in step with the typed text. onArgumentsLoaded and onDataResult fill in the
 * stock's hints and the live quote header, and saveAlerts pre-fills the form from alerts already
 * stored. The submit button sets submitMode to 1 and runs validateInput, which either shows a
 * toast or calls loadJsonData; with submitMode at 1, getJsonParam builds the add request, and
 * onJsonResult handles the reply. The invalid flags and the text fields written by the watchers
 * are the shared state that validation and the request read.
 */
package cn.galvizo.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CEditText;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.KeyboardUtilNew;

import com.galvizo.data.AlertManager;
import com.galvizo.data.DataCenter;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertElement;
import com.galvizo.data.json.CAlertUpdateGoods;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertUpdateGoodsParser;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FragAlertAdd extends FragBaseAlert
{

    /** 涨价警戒线编辑框 */
    EditText riseEdit;
    /** 是否由程序设置输入 改变编辑 */
    boolean riseSetByCode = false;
    /** 跌价警戒线编辑框 */
    EditText fallEdit;
    /** 是否由程序设置输入 改变编辑*/
    boolean fallSetByCode = false;
    /** 标题栏 */
    private CTitleBar titleBar = null;
    /** 涨价警戒线输入框 的复选框 */
    CheckBox riseCheckBox;
    /** 跌价警戒线输入框 的复选框 */
    CheckBox fallCheckBox;
    /** 日涨跌幅，买卖比复选框*/
    CheckBox dayChangeCheckBox,bsCheckBox;
    /** 当前股票报价整体布局*/
    private View priceLayout;
    /** 当前股票价格*/
    private TextView priceText;
    /** 当前股票的涨跌*/
    private TextView changeLabel, changeValue;
    /** 当前股票的涨跌幅和涨跌幅数值*/
    private TextView changePercentLabel, changePercentValue;
    /** 涨价警戒线输入提示*/
    View riseTip;
    /**
     * True while the rise price fails the watcher's check or the field has been emptied.
     * validateInput refuses a checked rise alert while it is set, and the rise click listener
     * clears it when the box is unchecked.
     */
    boolean riseInvalid;
    /** 跌价警戒线输入提示*/
    View fallTip;
    /**
     * Same rule as riseInvalid, for the fall price field and its checkbox.
     */
    boolean fallInvalid;
    /** 日涨跌幅输入框*/
    EditText dayChangeEdit;
    /**
     * Set by the day-change watcher when a checked box holds a value outside the range above 0 and
     * below 10.01. validateInput refuses the submit on this flag whatever the box state, so the
     * uncheck paths reset it.
     */
    boolean dayChangeInvalid;
    /**
     * Same rule as dayChangeInvalid, for the failEdit input and bsCheckBox.
     */
    boolean bsInvalid;
    /** 涨价值*/
    String riseValue;
    /** 跌价值*/
    String fallValue;
    /** 日涨跌幅值*/
    String dayChangeValue;
    /** 买卖比值*/
    String bsValue;

    /** 是否由行情直接进入 */
    private boolean fromQuote = false;
    /** 警戒线涨停价提示文字 */
    private String limitUpText = "--";
    /** 警戒线跌停价提示文字 */
    private String limitDownText = "--";
    /**
     * Recoloured together with priceLayout in onDataResult, from whether the price is above or
     * below preClose.
     */
    private View titleDivider;
    private CheckBox alertInfoCheckBox;
    /**
     * Its watcher writes bsValue and drives bsCheckBox, and getBsRatio turns its text into the p6
     * value of the add request.
     */
    EditText failEdit;

    /**
     * disableSubmit makes it unclickable while a request is pending; onJsonResult makes it
     * clickable again only when the reply carries an invalid uid.
     */
    private Button submitButton;
    private int yellowColor;


    /** 点提交 */
    private int submitMode = 0;
    /** 股票参数 */
    private CGoods goods = null;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the form, then wires each input in the same pattern: a click listener that drops
     * the invalid flag on uncheck, a text watcher that copies the text into a field, checks the
     * box and validates, and a check listener that clears the text on uncheck. The title bar,
     * theming and submit button are set up only while attached to an activity.
     */
    @Override
    public final void initLayout()
    {
        super.initLayout();
        // Every findContentViewById call below depends on this layout having been inflated first.
        inflateContent(R.layout.cstock_alert_add);

        priceText = (TextView) findContentViewById(R.id.alert_add_goodPrice);
        changeLabel = (TextView) findContentViewById(R.id.alert_add_goodzd);
        changeValue = (TextView) findContentViewById(R.id.alert_add_goodzd_value);
        changePercentLabel = (TextView) findContentViewById(R.id.alert_add_goodzdf);
        changePercentValue = (TextView) findContentViewById(R.id.alert_add_goodzdf_value);
        priceLayout = findContentViewById(R.id.alert_add_price);

        riseCheckBox = (CheckBox) findContentViewById(R.id.alert_add_rise_cb);
        if (riseCheckBox != null)
        {
            // CompoundButton toggles before it calls its click listener, so on an uncheck this
            // runs after onCheckedChanged has cleared the text and the watcher has set riseInvalid
            // to true; resetting the flag here keeps an unchecked, empty box from blocking the
            // submit.
            riseCheckBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    if (!riseCheckBox.isChecked())
                    {
                        riseInvalid = false;
                        riseTip.setVisibility(View.GONE);
                    }
                }
            });
        }

        // riseTip is looked up after the click listener above is attached; that listener reads the
        // field only when clicked, by which time this assignment has run.
        riseTip = findContentViewById(R.id.alert_add_rise_edt_tip);
        riseEdit = (EditText) findContentViewById(R.id.alert_add_rise_edt);

        if (riseEdit != null)
        {
            riseEdit.setOnFocusChangeListener(focusListener);

            riseEdit.addTextChangedListener(new TextWatcher()
            {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public final void afterTextChanged(Editable s)
                {
                    // Every edit lands here, including setText calls from code; the raw text is
                    // kept because getJsonParam sends this text, not the parsed float, as p1.
                    riseValue = s.toString();
                    // An emptied field only marks the input invalid and returns, leaving the
                    // checkbox and tip as they were; the click listener or a later valid entry
                    // resets the flag.
                    if (riseValue == null || riseValue.length() == 0)
                    {
                        riseInvalid = true;
                        return;
                    }

                    // findContentViewById 可能返回 null
                    if (riseTip == null)
                        return;

                    // An unparsable entry such as "." leaves r at 0, which the finally block then
                    // handles like a non-positive price.
                    float r = 0;
                    try
                    {
                        r = Float.parseFloat(riseValue);
                    }
                    catch (NumberFormatException e)
                    {
                    }
                    finally
                    {
                        // 输入什么，检查输入时，checkbox就选中
                        if (riseCheckBox != null)
                        {
                            // A positive price checks the box; a zero, negative or unparsable one
                            // unchecks it, and if the box was checked its check listener then
                            // clears the text, re-entering this watcher with an empty value.
                            if (r > 0)
                                riseCheckBox.setChecked(true);
                            else
                                riseCheckBox.setChecked(false);
                        }

                        // When saveAlerts filled the text, the tip check is skipped once and the
                        // flag is consumed here, so a restored price is shown without the tip even
                        // if it no longer lies above the latest price.
                        if (!riseSetByCode)
                            // 不高于现价的正数输入无效
                            if (isAboveLimitUp(riseValue) || (r <= 0))
                            {
                                riseInvalid = false;
                                riseTip.setVisibility(View.GONE);
                            }
                            else
                            {
                                // Example with a latest price of 10.00: "9.5" is positive but not
                                // above it, so it lands here and shows the tip; "11" or "0" take
                                // the branch above and hide it.
                                riseInvalid = true;
                                riseTip.setVisibility(View.VISIBLE);
                            }
                        else
                            riseSetByCode = false;
                    }
                }

            });

            // Unchecking empties the text so an unchecked rise alert keeps no stale price; the
            // watcher then marks the field invalid, which the click listener undoes for user
            // clicks.
            riseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                public final void onCheckedChanged(CompoundButton cb, boolean checked)
                {
                    if (!checked)
                    {
                        riseEdit.setText("");
                    }

                    // Checking a box whose field is still empty flags it, so validateInput refuses
                    // a checked rise alert that has no price.
                    if (riseValue == null || riseValue.length() == 0)
                        riseInvalid = true;
                }
            });
        }

        fallCheckBox = (CheckBox) findContentViewById(R.id.alert_add_fall_cb);
        if (fallCheckBox != null)
        {
            // Mirrors the rise click listener: it runs after the toggle and undoes the invalid
            // flag that clearing the text has just set.
            fallCheckBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    if (!fallCheckBox.isChecked())
                    {
                        fallInvalid = false;
                        fallTip.setVisibility(View.GONE);
                    }
                }
            });
        }

        fallTip = findContentViewById(R.id.alert_add_fall_edt_tip);
        fallEdit = (EditText) findContentViewById(R.id.alert_add_fall_edt);

        if (fallEdit != null)
        {
            fallEdit.setOnFocusChangeListener(focusListener);
            fallEdit.addTextChangedListener(new TextWatcher()
            {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public final void afterTextChanged(Editable s)
                {
                    // Same flow as the rise watcher, with the tip check turned around: a positive
                    // price is accepted only below the latest price.
                    fallValue = s.toString();
                    if (fallValue == null || fallValue.length() == 0)
                    {
                        fallInvalid = true;
                        return;
                    }

                    if (fallTip == null)
                        return;

                    float f = 0;
                    try
                    {
                        f = Float.parseFloat(fallValue);
                    }
                    catch (NumberFormatException e)
                    {
                    }
                    finally
                    {
                        // 输入什么，检查输入时，checkbox就选中
                        if (fallCheckBox != null)
                        {
                            if (f > 0)
                                fallCheckBox.setChecked(true);
                            else
                                fallCheckBox.setChecked(false);
                        }

                        // A fall price restored by saveAlerts skips the tip check once, and the
                        // flag is reset so the next user edit is checked.
                        if (!fallSetByCode)
                            // 不低于现价的正数输入无效
                            if (isBelowLimitDown(fallValue) || (f <= 0))
                            {
                                fallTip.setVisibility(View.GONE);
                                fallInvalid = false;
                            }
                            else
                            {
                                // Example with a latest price of 10.00: "10.5" is positive but not
                                // below it, so the tip appears; "9" or "0" pass and hide it.
                                fallInvalid = true;
                                fallTip.setVisibility(View.VISIBLE);
                            }
                        else
                            fallSetByCode = false;
                    }
                }

            });


            // Unchecking clears the fall text; checking with an empty field flags it, as for the
            // rise box.
            fallCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                public final void onCheckedChanged(CompoundButton cb, boolean checked)
                {
                    if (!checked)
                    {
                        fallEdit.setText("");

                    }
                    if (fallValue == null || fallValue.length() == 0)
                        fallInvalid = true;
                }
            });
        }

        if (getActivity() != null)
        {
            // The title bar is wired only while attached; slots 0 and 3 get icons resolved from
            // the theme, and the listener below handles clicks on those two slots.
            titleBar = (CTitleBar) findContentViewById(R.id.hq_alertadd_titlebar);

            titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackRef2));
            titleBar.setIcon(3, ThemeUtil.resolveId(ThemeResources.AlertColorNames.searchHqAlt));

            titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
            {

                public final void onTitleButtonClicked(int id)
                {
                    switch (id)
                    {
                        // Button 0 hides the keyboard first, then asks the hosting activity, cast
                        // to CStock, to pop to the "ALERTADD" tag.
                        case 0: {
                            hideKeyboardIfActive();
                            if (getActivity() != null)
                            {
                                ((CStock) getActivity()).popToTag("ALERTADD");
                            }
                        }
                        break;

                        case 3:
                            openHomePage();
                            break;
                    }
                }
            });
        }
        alertInfoCheckBox = (CheckBox) findContentViewById(R.id.alert_add_zdxx);
        // The listener does nothing; the box is read only through getAlertFlag and is set by
        // saveAlerts when a stored alert's type has bit 0x40.
        alertInfoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
            }
        });
        dayChangeCheckBox = (CheckBox) findContentViewById(R.id.alert_add_dayzdf_cb);
        bsCheckBox = (CheckBox) findContentViewById(R.id.alert_add_bs_cb);

        if (dayChangeCheckBox != null)
        {
            // Runs after the toggle; an unchecked box must not leave dayChangeInvalid set, because
            // validateInput fails on that flag whatever the box state.
            dayChangeCheckBox.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public final void onClick(View v)
                {
                    //看checkBox是否被选择，没有选择的话就不进行错误提示处理
                    if (!dayChangeCheckBox.isChecked())
                    {
                        dayChangeInvalid = false;
                    }
                }
            });
        }

        if (bsCheckBox != null)
        {
            // Same uncheck handling as the day-change box, for bsInvalid.
            bsCheckBox.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public final void onClick(View v)
                {
                    //看checkBox是否被选择，没有选择的话就不进行错误提示处理
                    if (!bsCheckBox.isChecked())
                    {
                        bsInvalid = false;
                    }
                }
            });
        }

        dayChangeEdit = (EditText) findContentViewById(R.id.alert_add_dayzdf_edt);

        if (dayChangeEdit != null)
        {
            dayChangeEdit.setOnFocusChangeListener(focusListener);

            dayChangeEdit.addTextChangedListener(new TextWatcher()
            {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public final void afterTextChanged(Editable s)
                {
                    // The box follows the text: any non-empty entry checks it, an empty one
                    // unchecks it.
                    dayChangeValue = s.toString();
                    if (dayChangeCheckBox != null && dayChangeValue.length() > 0)
                        dayChangeCheckBox.setChecked(true);
                    else
                        dayChangeCheckBox.setChecked(false);

                    dayChangeValue = s.toString();
                    // A parse failure, an empty text included, leaves f at 0, so non-numeric text
                    // counts as out of range.
                    double f = 0.0f;
                    try
                    {
                        f = Double.parseDouble(dayChangeValue);
                    }
                    catch (Exception e)
                    {
                    }
                    finally
                    {
                        // The accepted range is above 0 and below 10.01: "10" passes, "10.01" and
                        // "0" fail. A non-empty entry has just checked the box, so each
                        // out-of-range keystroke, such as the "2" of "12", sets the flag and shows
                        // a toast.
                        if (!(f > 0 && f < 10.01))
                        {
                            if (dayChangeCheckBox.isChecked())
                            {
                                dayChangeInvalid = true;
                                showToast("日涨跌幅无效，请检查后再试");
                            }
                        }
                        else
                        {
                            // 输入什么，检查输入时，checkbox就选中
                            if (dayChangeCheckBox != null && dayChangeValue.length() > 0)
                                dayChangeCheckBox.setChecked(true);
                            else
                                dayChangeCheckBox.setChecked(false);
                            dayChangeInvalid = false;
                        }
                    }

                }
            });

            // Unchecking clears both the flag and the text, so getDayChangeRatio then returns null
            // and p5 is left out of the request.
            dayChangeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                public final void onCheckedChanged(CompoundButton cb, boolean checked)
                {
                    if (!checked)
                    {
                        dayChangeInvalid = false;
                        dayChangeEdit.setText("");
                    }
                }
            });
        }

        failEdit = (EditText) findContentViewById(R.id.alert_add_fail_et);
        if (failEdit != null)
        {
            failEdit.setOnFocusChangeListener(focusListener);

            failEdit.addTextChangedListener(new TextWatcher()
            {

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public final void afterTextChanged(Editable s)
                {
                    // Same flow as the day-change watcher, writing bsValue and driving bsCheckBox,
                    // with the same range above 0 and below 10.01 and the same toast text.
                    bsValue = s.toString();
                    if (bsCheckBox != null && bsValue.length() > 0)
                        bsCheckBox.setChecked(true);
                    else
                        bsCheckBox.setChecked(false);

                    bsValue = s.toString();
                    double f = 0.0f;
                    try
                    {
                        f = Double.parseDouble(bsValue);
                    }
                    catch (Exception e)
                    {
                    }
                    finally
                    {
                        if (!(f > 0 && f < 10.01))
                        {
                            if (bsCheckBox.isChecked())
                            {
                                bsInvalid = true;
                                showToast("日涨跌幅无效，请检查后再试");
                            }
                        }
                        else
                        {
                            // 输入什么，检查输入时，checkbox就选中
                            if (bsCheckBox != null && bsValue.length() > 0)
                                bsCheckBox.setChecked(true);
                            else
                                bsCheckBox.setChecked(false);
                            bsInvalid = false;
                        }
                    }

                }
            });

            // Unchecking clears bsInvalid and the text, so getBsRatio returns null and p6 is left
            // out.
            bsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                public final void onCheckedChanged(CompoundButton cb, boolean checked)
                {
                    if (!checked)
                    {
                        bsInvalid = false;
                        failEdit.setText("");
                    }
                }
            });

        }

        if (getActivity() != null)
        {
            // Resources are read only in this attached branch; getResources needs the fragment to
            // be attached.
            yellowColor = getResources().getColor(R.color.yellow_33);

            // 为提交按钮增加事件监听
            submitButton = (Button) findContentViewById(R.id.alert_add_submit);
            int px_padding_lr = (int) getResources().getDimension(
                    ThemeResources.AlertColorNames.alertSetupBtnPaddingLR);
            int px_padding_tb = (int) getResources().getDimension(
                    ThemeResources.AlertColorNames.alertSetupBtnPadding);
            submitButton.setPadding(px_padding_lr, px_padding_tb, px_padding_lr, px_padding_tb);

            if (submitButton != null)
            {
                // submitMode 1 is what makes getJsonParam build the add request instead of
                // buildAlertParam's request; the keyboard is hidden before validateInput may show
                // a toast.
                submitButton.setOnClickListener(new View.OnClickListener()
                {
                    public final void onClick(View v)
                    {
                        submitMode = 1;
                        hideFocusedKeyboard();
                        // 收起软键盘
                        KeyboardUtilNew.HideYmEditInput();
                        // 检查有效性，当数据都没有或者全无效的时候不提交注册
                        validateInput();
                    }
                });
            }

            getActivity();
            if (getActivity() != null)
            {
                titleDivider = findContentViewById(R.id.titlebardivider);

                ((ScrollView) findContentViewById(R.id.scrollView_out))
                        .setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                                ThemeResources.AlertColorNames.alertBgCommon));

                ((RelativeLayout) findContentViewById(R.id.alert_add_content_one))
                        .setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                                ThemeResources.AlertColorNames.alertaddBg));

                ((RelativeLayout) findContentViewById(R.id.alert_add_content))
                        .setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                                ThemeResources.AlertColorNames.alertaddGjZxYjBg));

                ((RelativeLayout) findContentViewById(R.id.relative_save_bg))
                        .setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                                ThemeResources.AlertColorNames.alertaddBg));

                // Each checkbox and edit box gets its drawable and colours from the current theme;
                // these views are looked up again by id, not through the fields set above.
                CheckBox rise_cb = (CheckBox) findContentViewById(R.id.alert_add_rise_cb);
                rise_cb.setCompoundDrawablesWithIntrinsicBounds(
                        ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSetupCheck), 0, 0, 0);
                rise_cb.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertAddContentCkb));

                CheckBox fall_cb = (CheckBox) findContentViewById(R.id.alert_add_fall_cb);
                fall_cb.setCompoundDrawablesWithIntrinsicBounds(
                        ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSetupCheck), 0, 0, 0);
                fall_cb.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertAddContentCkb));

                CheckBox dayzdf_cb = (CheckBox) findContentViewById(R.id.alert_add_dayzdf_cb);
                dayzdf_cb.setCompoundDrawablesWithIntrinsicBounds(
                        ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSetupCheck), 0, 0, 0);
                dayzdf_cb.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertAddContentCkb));

                CheckBox bs_cb = (CheckBox) findContentViewById(R.id.alert_add_bs_cb);
                bs_cb.setCompoundDrawablesWithIntrinsicBounds(
                        ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSetupCheck), 0, 0, 0);
                bs_cb.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertAddContentCkb));

                CEditText rise_edt = (CEditText) findContentViewById(R.id.alert_add_rise_edt);
                rise_edt.setBackgroundResource(
                        ThemeUtil.resolveId(ThemeResources.AlertColorNames.editboxBackgroundNormal));
                rise_edt.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertAddEdtTextColor));

                EditText fall_edt = (EditText) findContentViewById(R.id.alert_add_fall_edt);
                fall_edt.setBackgroundResource(
                        ThemeUtil.resolveId(ThemeResources.AlertColorNames.editboxBackgroundNormal));
                fall_edt.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertAddEdtTextColor));

                EditText dayzdf_edt = (EditText) findContentViewById(R.id.alert_add_dayzdf_edt);

                dayzdf_edt.setBackgroundResource(
                        ThemeUtil.resolveId(ThemeResources.AlertColorNames.editboxBackgroundNormal));
                dayzdf_edt.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertAddEdtTextColor));

                ((TextView) findContentViewById(R.id.textView_one)).setTextColor(
                        ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddHintFangfaThreePercent));
                ((TextView) findContentViewById(R.id.textView_two)).setTextColor(
                        ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddHintFangfaThreePercent));
                ((TextView) findContentViewById(R.id.textView_three)).setTextColor(
                        ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddHintFangfaThreePercent));
                ((TextView) findContentViewById(R.id.textView_four)).setTextColor(
                        ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddHintFangfaThreePercent));
                ((TextView) findContentViewById(R.id.txt_zx_yj_one))
                        .setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddHint));

                // 股票信息
                findContentViewById(R.id.alert_add_goodzd_value);
                findContentViewById(R.id.alert_add_goodzdf_value);

            }
            pageIndex = 50200;
        }
    }

    protected final void clearData()
    {
    }

    /**********
     * 从传入参数中读取股票
     * */
    @Override
    protected final void onArgumentsLoaded(Bundle args)
    {
        if (args != null)
        {
            // The class loader must be set before getParcelable, otherwise the Bundle cannot
            // rebuild the CGoods parcel.
            args.setClassLoader(CGoods.class.getClassLoader());
            if (args.containsKey("goods"))
            {
                goods = (CGoods) args.getParcelable("goods");

                // fromQuote is later read by onPostLogin to skip one automatic submit after a
                // login.
                fromQuote = args.getBoolean("isFromQoute");

                if (goods != null)
                {
                    // Goods fields 49 and 50 are formatted into limitUpText and limitDownText; a
                    // text that still contains "--" is treated as unavailable, and its hints are
                    // left as they are.
                    QuoteFormatter fh = new QuoteFormatter();

                    fh.market = goods.goodsId;
                    fh.value = goods.getFieldValue((short) 49);
                    fh.fieldType = 49;
                    fh.formatValue();
                    limitUpText = fh.formatValue();
                    fh.fieldType = 50;
                    fh.value = goods.getFieldValue((short) 50);
                    limitDownText = fh.formatValue();

                    // 对涨跌停价进行显示处理
                    if (!limitUpText.contains("--"))
                    {
                        // Example: a goods named "*ST Abc" gets "不大于5%", any other "不大于10%"; the
                        // rise branch also sets the hint of the day-change box.
                        riseEdit.setHint("涨停价" + limitUpText);
                        String NewHint = "不大于" + "10%";
                        if(isStStock(goods.name)) {
                            NewHint = "不大于" + "5%";
                        }
                        ((EditText) findContentViewById(R.id.alert_add_dayzdf_edt)).setHint(NewHint);
                    }

                    if (!limitDownText.contains("--"))
                    {
                        // The fall branch likewise sets the failEdit hint, with the same 10% or 5%
                        // choice.
                        fallEdit.setHint("跌停价" + limitDownText);
                        String NewHint = "不大于" + "10%";
                        if(isStStock(goods.name)) {
                            NewHint = "不大于" + "5%";
                        }
                        ((EditText) findContentViewById(R.id.alert_add_fail_et)).setHint(NewHint);
                    }
                }
            }
        }
    }

    /**
     * Case-insensitive prefix test: "*st abc" and "ST abc" both give true, as does any name whose
     * upper-cased form starts with "ST"; null or empty gives false.
     */
    private static boolean isStStock(String stockName) {
        if (!TextUtils.isEmpty(stockName)
                && (stockName.toUpperCase().startsWith("*ST") || stockName.toUpperCase().startsWith("ST"))) {
            return true;
        }
        return false;
    }

    /**
     * True only when a goods with a positive id is loaded and the text parses to a float strictly
     * above getLatestPrice(); unparsable text gives false. If the latest price cannot be parsed,
     * it reads as 0 and any positive entry passes.
     */
    private boolean isAboveLimitUp(String riseValue)
    {
        boolean result = false;
        if (goods != null && goods.goodsId > 0)
        {
            try
            {
                float riseValueFloat = Float.parseFloat(riseValue);
                if (riseValueFloat > getLatestPrice())
                    result = true;
            }
            catch (NumberFormatException e)
            {
            }
        }

        return result;
    }

    /**
     * True only for non-empty text that parses to less than getLatestPrice(); a value equal to the
     * latest price is not below it, and with a latest price of 0 no positive entry passes.
     */
    private boolean isBelowLimitDown(String fallValue)
    {
        boolean result = false;
        if (goods != null && goods.goodsId > 0 && !TextUtils.isEmpty(fallValue))
        {
            try
            {
                Float fallValueFloat = Float.parseFloat(fallValue);
                Float latestPriceFloat = getLatestPrice();
                if (fallValueFloat < latestPriceFloat)
                    result = true;
            }
            catch (NumberFormatException e)
            {
            }
        }

        return result;
    }

    /**
     * Formats goods.price through QuoteFormatter with field type 2 and parses the text back, so
     * the float matches the displayed price; a non-numeric text such as "--" yields 0. goods must
     * be non-null.
     */
    private Float getLatestPrice()
    {
        Float price  = 0.0f;
        try
        {
            QuoteFormatter fh = new QuoteFormatter();
            fh.market = goods.goodsId;
            fh.fieldType = 2;
            fh.value = goods.price;
            price = Float.parseFloat(fh.formatValue());
        }
        catch (NumberFormatException e)
        {
        }
        return price;
    }

    /**
     * Same formatting as getLatestPrice, but returns the text; validateInput prints it as one end
     * of the allowed price range.
     */
    private String getLatestPriceText() {
        QuoteFormatter fh = new QuoteFormatter();
        fh.market = goods.goodsId;
        fh.fieldType = 2;
        fh.value = goods.price;
        return fh.formatValue();
    }

    /**
     * Returns the goods id as text, or null when no goods is loaded or its id is not positive;
     * onPageActive loads JSON only when this is non-null.
     */
    @Override
    protected final String getStockParam()
    {
        String s = null;
        if (goods != null && goods.goodsId > 0)
        {
            s = "" + goods.goodsId;
            if (TextUtils.isEmpty(s))
                s = null;
        }
        return s;
    }

    /**********
     * getAlertCount
     *
     * 预警条数
     */
    private int getAlertCount()
    {
        // Counts distinct stock ids: this form's goods plus each positive getState() of the
        // manager's alerts. Example: alerts with states 600, 600 and 700 and goods 800 give the
        // set {800, 600, 700}, a count of 3, so a stock that already has alerts is not counted
        // twice.
        java.util.Set<Integer> stockIdSet = new java.util.HashSet<Integer>();

        stockIdSet.add(goods.goodsId);

        AlertManager am = AlertManager.getInstance();

        if (am != null)
        {
            List<CAlertElement> list = am.getAlertList();
            for (int i = 0; i < list.size(); ++i)
            {
                final CAlertElement elem = (CAlertElement) list.get(i);

                if (elem.getState() > 0)
                {
                    stockIdSet.add(elem.getState());
                }
            }
        }

        return stockIdSet.size();
    }

    @Override
    public final void onPageActive()
    {
        // Runs from the task that onResume posts. The JSON request needs a logged-in user,
        // otherwise a toast asks for login; requestData runs either way for any non-zero id, even
        // a negative one for which getStockParam is null.
        if (goods != null && goods.goodsId != 0)
        {
            String s  = getStockParam();

            if (s != null)
            {
                if (DataCenter.getInstance().getUserInfo().isLoggedInUser())
                {
                    loadJsonData();
                }
                else
                {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "请实名登录后再试", Toast.LENGTH_LONG).show();
                }

            }
            requestData();
        }
    }

    /**
     * 接收行情解析结果 *
     */
    @Override
    public final void onDataResult(YMDataParam param, Bundle args)
    {
        // Redraws the quote header from a quote reply; a goods parcel in args replaces the current
        // goods, otherwise the previous goods is drawn again. goods must already be set, since its
        // fields are read without a null check.
        if (args != null)
        {
            args.setClassLoader(CGoods.class.getClassLoader());

            boolean isFromCache = args.getBoolean("iscache");
            CGoods g = (CGoods) args.getParcelable("goods");
            if (g != null)
                goods = g;

            int[] quoteColors = {
                    StyleConfig.g_rgbNameCode, // 0 简称代码
                    StyleConfig.g_rgbRise, // 1 涨的颜色
                    StyleConfig.g_rgbFall_alert, // 2 跌的颜色
                    Color.LTGRAY, // 3 平的颜色
                    StyleConfig.g_rgbText, // 4 标题文字的颜色
                    StyleConfig.g_rgbHighlight, // 5 异动颜色
                    StyleConfig.g_rgbAmount, // 6 成交额的颜色
                    StyleConfig.g_rgbVolumn, // 7 成交量的颜色
                    StyleConfig.g_rgbMemo // 8 备注颜色
            };

            final QuoteCell quoteCell = new QuoteCell();
            final QuoteFormatter fh = new QuoteFormatter();
            quoteCell.setData(fh);

            int bcolor;

            if (changeLabel != null)
            {
                // fh.showSign receives the label's text size in pixels, cast to int.
                fh.showSign = (int) changeLabel.getTextSize();
            }
            fh.market = goods.goodsId;

            // Funds take fh.digits from fundPreClose, other goods from preClose; that value is the
            // base for both the change and the change percent below.
            if (QuoteFormatter.isFundCode(goods.goodsId))
            {
                fh.digits = (int) goods.fundPreClose;
            }
            else
            {
                fh.digits = goods.preClose;
            }

            final boolean suspended = goods.suspended;


            if (priceText != null)
            {
                fh.fieldType = 2;
                fh.value = goods.price;
                fh.suspended = suspended;
                priceText.setText(fh.formatValue());
                priceText.setTextColor(Color.WHITE);
            }

            // The change is the price minus that base, or 0 when either is 0; for example a price
            // of 1050 over a base of 1000 gives 50, which field type 41 formats.
            long xj = goods.price;

            fh.fieldType = 41;
            fh.value = xj != 0 && fh.digits != 0 ? (xj) - fh.digits : 0;

            String zdText = fh.formatValue();
            // bcolor is applied to priceLayout, but each of the three branches of the comparison
            // below then sets a fixed colour in its place.
            bcolor = quoteCell.getPaletteColor(quoteColors);

            if (changeLabel != null)
            {
                new SpannableString("涨　跌：" + zdText);
                changeLabel.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertaddGoodsXinxi));
            }

            if (changeValue != null)
            {
                changeValue.setTextColor(Color.WHITE);
                changeValue.setText(zdText);
            }

            if (priceLayout != null)
            {
                priceLayout.setBackgroundColor(bcolor);

            }

            // A price above preClose or a suspended stock gets colour 0xffe33d25 and the rise
            // title background; a price below preClose gets 0xff1fa737 and the fall background; an
            // unchanged price also gets the rise set.
            if (goods.preClose < goods.price || goods.suspended)
            {
                priceLayout.setBackgroundColor(0xffe33d25);
                titleDivider.setBackgroundColor(0xffe33d25);
                titleBar.setBgResource(R.drawable.quote_title_bar_bg_sharpe_rise);

            }

            else if (goods.preClose > goods.price)
            {
                priceLayout.setBackgroundColor(0xff1fa737);
                titleDivider.setBackgroundColor(0xff1fa737);
                titleBar.setBgResource(R.drawable.quote_title_bar_bg_sharpe_fall);

            }

            else
            {
                priceLayout.setBackgroundColor(0xffe33d25);
                titleDivider.setBackgroundColor(0xffe33d25);
                titleBar.setBgResource(R.drawable.quote_title_bar_bg_sharpe_rise);
            }

            // The change percent is kept in hundredths of a percent, rounded half away from zero:
            // price 1050 over base 1000 gives (100000*50/1000+5)/10 = 500, and price 950 gives
            // (-5000-5)/10 = -500. The plus or minus 5 before the division by 10 does the
            // rounding; an unchanged price gives 0.
            fh.fieldType = 42;
            fh.value = 0;
            if (fh.digits > 0 && goods.price != 0)
            {
                if ((goods.price) - fh.digits > 0)
                    fh.value = (int) (100000L * ((goods.price) - fh.digits) / fh.digits + 5L) / 10;
                else if ((goods.price) - fh.digits < 0)
                    fh.value = (int) (100000L * ((goods.price) - fh.digits) / fh.digits - 5L) / 10;
                else
                    fh.value = (int) (10000L * ((goods.price) - fh.digits) / fh.digits);
            }

            String zdfText = fh.formatValue();
            quoteCell.getPaletteColor(quoteColors);

            if (changePercentLabel != null)
            {
                new SpannableString("涨跌幅：" + zdfText);
                changePercentLabel.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.AlertColorNames.alertaddGoodsXinxi));
            }
            if (changePercentValue != null)
            {
                changePercentValue.setTextColor(Color.WHITE);
                changePercentValue.setText(zdfText);
            }

            // A goods parcel not yet marked refresh-done schedules the next refresh, passing
            // whether this reply came from the cache.
            if (g != null)
            {
                if (!g.isRefreshDone())

                    scheduleRefreshTimer(isFromCache);
            }
        }
    }

    @Override
    public final YMDataParam getDataParam()
    {
        // goods must already be loaded, or reading its id here throws.
        return new YMGoodsDataParam(21117, goods.goodsId);
    }

    @Override
    protected final void saveAlerts(final List<CAlertElement> alertList)
    {
        // The element of this form's goods fills it (the registration reply lists every alert of the
        // user); a null list or one without it leaves the form unchanged.
        if (alertList != null && alertList.size() > 0)
        {
            CAlertElement elem = null;
            // The loop keeps the last element whose getState() equals the goods id, so when there
            // are duplicates the later one fills the form.
            for (CAlertElement e : alertList)
                if (e != null && e.getState() == goods.goodsId)
                    elem = e;
            if (elem != null)
            {
                if (riseEdit != null && elem.getValue1() > 0)
                {
                    // Setting the flag before setText makes the rise watcher skip its tip check
                    // once and reset the flag, so the stored price appears without the tip;
                    // setSelection then puts the cursor at the end.
                    riseSetByCode = true;

                    riseEdit.setText(formatPrice(elem.getValue1()));
                    riseEdit.setSelection(riseEdit.getText().length());
                }

                if (fallEdit != null && elem.getValue2() > 0)
                {
                    // Same pairing of flag and setText for the stored fall price.
                    fallSetByCode = true;

                    fallEdit.setText(formatPrice(elem.getValue2()));
                    fallEdit.setSelection(fallEdit.getText().length());
                }

                //日涨跌幅
                if (dayChangeEdit != null && elem.getValue5() != 0f)
                {
                    // Stored ratios are fractions and the form shows percent: 0.05 becomes 5, the
                    // inverse of the division by 100 in getDayChangeRatio. There is no by-code
                    // flag here, so the watcher checks the box and validates the restored value.
                    dayChangeEdit.setText(formatPrice(elem.getValue5() * 100));
                    dayChangeEdit.setSelection(dayChangeEdit.getText().length());
                }

                //买卖比
                if (failEdit != null && elem.getValue6() != 0f)
                {
                    // The buy/sell ratio is restored the same way and drives bsCheckBox through
                    // the failEdit watcher.
                    failEdit.setText(formatPrice(elem.getValue6() * 100));
                    failEdit.setSelection(failEdit.getText().length());
                }

                // Bit 0x40 of the stored type checks alertInfoCheckBox; the 0x4D that getAlertFlag
                // returns includes that bit, so a flag sent from this form is restored as checked.
                if ((elem.getType() & 0x40) != 0
                        && alertInfoCheckBox != null)
                {
                    alertInfoCheckBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public final YMJsonParam getJsonParam()
    {
        // Three outcomes for a logged-in user: without a valid uid the registration request is
        // built, with submitMode 1 the add request, otherwise buildAlertParam's request; a user
        // who is not logged in gets the base class request.
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        if (userInfo.isLoggedInUser())
        {
            // 获取uid
            if (!CUserInfo.isValidUid(userInfo.authUserId))
            {
                // 还未实名登录或者未获得uid的情况，则发起实名登录
                return buildRegistParam();
            }
            else if (submitMode == 1)
            {
                // 实名登录成功后，提交预警数据
                String url = UrlConfig.getAlarmAddUrl();
                String accountStr = DataCenter.getInstance().getUserInfo().authUserId;
                String stockStr = "" + goods.goodsId;
                int type = getAlertFlag(); // 从checkbox取预警类型
                // These locals shadow the text fields: the floats decide whether p1 and p2 are
                // sent, while the this.riseValue and this.fallValue texts are what is sent, so
                // "12.50" goes out as typed.
                float riseValue = this.getRiseValue();
                float fallValue = this.getFallValue();


                //日涨跌幅
                String dayChangeValue = getDayChangeRatio();


                YMJsonParam jsonParam = new YMJsonParam(url);
                YMHttpRequestParams requestParams = new YMHttpRequestParams();

                requestParams.put("idx", accountStr);
                requestParams.put("stock", stockStr);
                if (riseValue > 0)
                    requestParams.put("p1",this.riseValue);
                if (fallValue > 0)
                    requestParams.put("p2",this.fallValue);
                // p5 and p6 carry the fractions from getDayChangeRatio and getBsRatio, so a typed
                // "5" becomes "0.05"; null from an empty or unparsable field leaves the key out.
                if (!TextUtils.isEmpty(dayChangeValue)&&dayChangeValue!=null) {
                    requestParams.put("p5", dayChangeValue);
                }
                String bsRatio = getBsRatio();
                if (!TextUtils.isEmpty(bsRatio)) {
                    requestParams.put("p6", bsRatio);
                }

                // nt is sent only while the info box is checked, because getAlertFlag returns 0
                // otherwise.
                if (type > 0)
                    requestParams.put("nt", type);

                String appStock = "";
                if (!TextUtils.isEmpty(appStock))
                    requestParams.put("appStocks", appStock);

                // The reply is parsed by AlertUpdateGoodsParser, and onJsonResult recognises it by
                // this class name.
                jsonParam.taskClassName = AlertUpdateGoodsParser.class.getName();
                jsonParam.params = requestParams;
                return jsonParam;
            }
            else
            {
                return buildAlertParam();
            }
        }
        else
        {
            return super.getJsonParam();
        }
    }

    /** 禁用提交按钮控件 */
    private void disableSubmit()
    {
        // This only blocks clicks; onJsonResult makes the button clickable again when the reply
        // carries an invalid uid.
        if (submitButton != null)
            submitButton.setClickable(false);
    }

    /** 检查输入有效性，有效时提交 */
    private void validateInput()
    {
        // Each stage runs only while valid is still true, so the toast shows one message for the
        // first failing stage. goods must be non-null, since its id is read first.
        boolean valid = true;
        String alertStock = "" + goods.goodsId;
        String dayChangeRatio = getDayChangeRatio();
        String bsRatio = getBsRatio();
        String errorMsg = "";

        // 股票代码不能为空
        if (alertStock.length() <= 0)
        {
            errorMsg = "请选择股票后再试";
            valid = false;
        }

        // 正确性判断
        if (valid)
        {
            if (riseCheckBox.isChecked())
            {
                // The upper bound is 99999, and the message quotes the latest price text as the
                // lower end of the range, for example "10.00～99999".
                if (riseInvalid || getRiseValue() > 99999)
                {
                    errorMsg = "股票上涨价格无效，请检查后再试";
                    if (getRiseValue() > 99999)
                    {
                        errorMsg = "股票上涨价格无效，请检查后再试，\n输入数据范围为：" + getLatestPriceText() + "～99999";
                    }
                    valid = false;
                }
            }

            if (valid)
            {
                if (fallCheckBox.isChecked())
                {
                    // getFallValue returns 0 for empty or unparsable text, which compares below
                    // 0.01, so a checked fall box without a usable price is refused with the range
                    // "0.01~" plus the latest price.
                    String fallVauleStr = "" + getFallValue();
                    BigDecimal fallPrice = new BigDecimal(Double.parseDouble(fallVauleStr));
                    BigDecimal minFallPrice = new BigDecimal(0.01);
                    boolean invalidFallPrice = fallPrice.compareTo(minFallPrice) < 0;
                    if (fallInvalid || invalidFallPrice)
                    {
                        errorMsg = "股票下跌价格无效，请检查后再试";
                        if (invalidFallPrice)
                        {
                            errorMsg = "股票下跌价格无效，请检查后再试，\n输入数据范围为：0.01~" + getLatestPriceText();
                        }
                        valid = false;
                    }
                }
            }

            // 日涨跌幅，买卖比的检验
            if (valid)
            {
                // By operator precedence this reads (checked and ratio null) or dayChangeInvalid,
                // so the flag alone fails validation even with the box unchecked; the click and
                // check listeners reset it on uncheck for that reason.
                if (dayChangeCheckBox.isChecked()&&dayChangeRatio==null||dayChangeInvalid)
                {
                    errorMsg = "日涨跌幅无效，请检查后再试";
                    valid = false;
                }

                // The buy/sell ratio is checked in the same shape, with the same message text.
                if (bsCheckBox.isChecked()&&bsRatio==null||bsInvalid)
                {
                    errorMsg = "日涨跌幅无效，请检查后再试";
                    valid = false;
                }
            }

            // 预警类型
            if (valid)
            {

                // Refuses the submit when none of the four inputs is both checked and usable and
                // the info box is unchecked; checking only the info box makes getAlertFlag
                // non-zero and is enough to pass.
                if ((!riseCheckBox.isChecked() || riseInvalid) //上涨提醒没选择或者输入无效
                        && (!fallCheckBox.isChecked() || fallInvalid)//下跌提醒没选择或者输入无效
                        && (!dayChangeCheckBox.isChecked() || dayChangeRatio == null)//日涨跌幅提醒没选择或者输入无效
                        && (!bsCheckBox.isChecked() || bsRatio == null)//买卖比提醒没选择或者输入无效
                        && getAlertFlag() == 0//触发类型
                        )
                {
                    if(   getAlertFlag()!=0 //触发类型
                        && dayChangeCheckBox.isChecked()
                    && bsCheckBox.isChecked()
                    &&  fallCheckBox.isChecked()
                    &&  riseCheckBox.isChecked()
                    ){

                    }else{
                        errorMsg = "请选择预警内容后再试";
                        valid = false;
                    }
                }
            }



            // 预警条数在100以内
            if (valid)
            {
                // The count includes the current goods: 100 alerted stocks plus a new one give 101
                // and are refused, while submitting again for one of those 100 gives 100 and
                // passes.
                if (getAlertCount() > 100)
                {
                    errorMsg = "您已经预警100支股票，不能再进行添加。";
                    valid = false;
                }
            }
        }

        if (!valid)
        {
            if (getActivity() != null)
            {
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }

        // 启动提交实名登录
        if (valid)
        {
            // Disabling first keeps a second tap from sending another request while this one is
            // pending; the button comes back only through onJsonResult's failure path.
            disableSubmit(); // 防止重复提交
            loadJsonData();
        }
    }

    /**
     * onJsonReceived 添加预警处理类
     * */
    @Override
    public final void onJsonResult(YMJsonParam jsonParam, Bundle args)
    {
        // Only replies parsed by AlertUpdateGoodsParser are handled here; every other reply goes
        // to the base class.
        if (jsonParam.taskClassName.equals(AlertUpdateGoodsParser.class.getName()))
        {
            disableSubmit();
            args.setClassLoader(CAlertUpdateGoods.class.getClassLoader());
            CAlertUpdateGoods uid = (CAlertUpdateGoods) args.getParcelable("json");

            String uidStr = uid.getUid();

            if (getActivity() != null)
            {
                // An invalid uid in the reply is treated as a failure: the server's message is
                // shown in a CBengbeng dialog and the button is made clickable again for another
                // try.
                if (!CUserInfo.isValidUid(uidStr))
                {
                    CBengbeng dlgBengbeng = new CBengbeng(getActivity());

                    dlgBengbeng.setType(0);
                    dlgBengbeng.setMessage(uid.getMessage());
                    dlgBengbeng.show();
                    if (submitButton != null)
                        submitButton.setClickable(true);

                }
                else
                {
                    // On success the returned uid replaces the stored authUserId, then a tag built
                    // from the sent parameters is registered with AlertManager. Example: stock
                    // 600000 with p1 "12.5" and p5 "0.05" gives "600000,p1:12.5,p5:0.05"; p6 and
                    // nt are not part of the tag.
                    DataCenter.getInstance().getUserInfo().authUserId = uidStr;
                    Toast.makeText(getActivity(), "提交预警成功", Toast.LENGTH_LONG).show();

                    if (jsonParam.params != null)
                    {
                        Map<String, Object> paramsMap = jsonParam.params.getParams();
                        if (paramsMap != null)
                        {
                            String tagStock = "";
                            if (paramsMap.containsKey("stock"))
                            {
                                tagStock = "" + paramsMap.get("stock");
                            }
                            if (paramsMap.containsKey("appStocks"))
                            {
                                tagStock += "," + paramsMap.get("appStocks");
                            }
                            if (paramsMap.containsKey("p1"))
                            {
                                tagStock += ",p1:" + paramsMap.get("p1");
                            }
                            if (paramsMap.containsKey("p2"))
                            {
                                tagStock += ",p2:" + paramsMap.get("p2");
                            }
                            if (paramsMap.containsKey("p5"))
                            {
                                tagStock += ",p5:" + paramsMap.get("p5");
                            }
                            if (tagStock != null)
                                AlertManager.getInstance().addAlertId(tagStock);
                        }
                    }
                    // The page is refreshed and closed last, after the tag has been registered.
                    refreshAndCloseAlertAdd();

                }
            }
        }
        else
        {
            super.onJsonResult(jsonParam, args);
        }
    }

    @Override
    protected final void onPostLogin()
    {

        // After a login the form is validated and submitted again, except for the first login
        // after opening from a quote, which only clears fromQuote so that the next login does
        // submit.
        if (!fromQuote)
        {
            validateInput();
        }
        else
            fromQuote = false;
    }

    // 生成预警标志
    private int getAlertFlag()
    {
        int result = 0;

        // Returns 0x4D when the info box is checked, else 0; validateInput treats a non-zero flag
        // as enough content, and getJsonParam sends it as nt.
        if (alertInfoCheckBox != null && alertInfoCheckBox.isChecked())
            result = 0x4D;
        else
            result = 0;

        return result;
    }


    /// 日涨跌幅比例
    private String getDayChangeRatio()
    {

        // Turns the typed percent into fraction text: "5" gives 0.05 and "3.333" gives 0.03333,
        // with at most five fraction digits. NumberFormat uses the default locale, so its
        // separators follow that locale. Empty or unparsable text gives null, which validateInput
        // treats as no value.
        String valueStr = null;
        if (!TextUtils.isEmpty(dayChangeValue))
        {
            try
            {
                float value = Float.valueOf(Float.parseFloat(dayChangeValue)) / 100;
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(5);
                valueStr = format.format(value);
            }
            catch (NumberFormatException e)
            {
            }
        }
        return valueStr;
    }

    private String getBsRatio()
    {
        // Same conversion for bsValue, whose result is sent as p6.
        String valueStr = null;
        if (!TextUtils.isEmpty(bsValue))
        {
            try
            {
                float value = Float.valueOf(Float.parseFloat(bsValue)) / 100;
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(5);
                valueStr = format.format(value);
            }
            catch (NumberFormatException e)
            {
            }
        }
        return valueStr;
    }




    private float getRiseValue()
    {
        // Returns 0 for empty or unparsable text such as "1.2.3", so callers read 0 as no price.
        if (!TextUtils.isEmpty(riseValue))
        {
            try
            {
                return Float.parseFloat(riseValue);
            }
            catch (NumberFormatException e)
            {
            }
        }
        return 0;
    }

    private float getFallValue()
    {
        // Same as getRiseValue, for the fall text; validateInput relies on the 0 result to fail
        // its 0.01 minimum.
        if (!TextUtils.isEmpty(fallValue))
        {
            try
            {
                return Float.parseFloat(fallValue);
            }
            catch (NumberFormatException e)
            {
            }
        }
        return 0;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // onPageActive is posted to mainHandler rather than called here, so it runs on a later
        // pass of the message loop, after onResume has returned.
        mainHandler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                onPageActive();
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // The keyboard is hidden before the base class teardown runs.
        hideKeyboardIfActive();
        super.onDestroy();
    }

}
