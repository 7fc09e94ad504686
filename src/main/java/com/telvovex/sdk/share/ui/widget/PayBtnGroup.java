/*
 * Turns the payment options enabled in a NoxConfigEntity into buttons drawn in six fixed slots of
 * this layout. createPayBtnDatasByConfig builds one PayBtnData per pay code 21, 22, 25, 26 and 27,
 * keeps those whose open flag is non-zero, and sorts them by sort id. onShow fills the slots found
 * by initView in that order with each entry's background, icon and title, tags each slot with its
 * pay code, and hides the slots left over. onShow calls initView itself while the slot lists are
 * still null.
 */
package com.telvovex.sdk.share.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvovex.sdk.ResUtil;
import com.telvovex.sdk.common.ui.manager.ConfigManager;
import com.telvovex.sdk.config.entity.NoxConfigEntity;
import com.telvovex.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 支付按钮组
 */
public class PayBtnGroup extends LinearLayout
{

    public static final String TAG = PayBtnGroup.class.getName();
    /**
     * Three parallel slot lists filled by initView: index i in each list belongs to the same slot
     * ll_pay_(i+1), iv_pay_(i+1) and tv_pay_(i+1). They stay null until initView runs, and onShow
     * checks linearLayouts for null to decide whether to call it.
     */
    private ArrayList<LinearLayout> linearLayouts;
    private ArrayList<ImageView> imageViews;
    private ArrayList<TextView> textViews;

    /**
     * Used for every resource lookup by name and for ConfigManager; set through init by every
     * constructor.
     */
    private Context context;

    /**
     * Every constructor routes through init, so context is set however the view is created or
     * inflated.
     */
    public PayBtnGroup(Context context)
    {
        super(context);
        init(context);
    }

    public PayBtnGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PayBtnGroup(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PayBtnGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
    }

    /**
     * Builds the sorted list of enabled payment buttons from two maps keyed by the pay code as a
     * string. payOrderMap gives each code's sort id and payMap its open flag, and both default to
     * 0 when the code is absent. Example: payMap {21:1, 26:1} and payOrderMap {26:1, 21:2} give
     * the list [26, 21], and codes 22, 25 and 27 are dropped because their flags default to 0.
     */
    public ArrayList<PayBtnData> createPayBtnDatasByConfig(NoxConfigEntity noxConfig)
    {
        ArrayList<PayBtnData> payBtnDatas = new ArrayList<>();
        // Both maps must be non-null, and any key they contain needs a non-null value, because the
        // values are unboxed into the int setters.
        HashMap<String, Integer> payMap = noxConfig.getPayMap();
        HashMap<String, Integer> payOrderMap = noxConfig.getPayOrderMap();



        // alipay
        PayBtnData payBtnData1 = new PayBtnData(21, ResUtil.getDrawableId(context, "nox_icon_alipay"), ResUtil.getStringId(context, "nox_alipay_pay"), ResUtil.getDrawableId(context, "nox_selector_button_alipay"));
        // An absent order key gives sort id 0, which places that entry ahead of any entry with a
        // positive sort id.
        if (payOrderMap.containsKey("21"))
        {
            payBtnData1.setSortId(payOrderMap.get("21"));
        }
        else
        {
            payBtnData1.setSortId(0);
        }

        if (payMap.containsKey("21"))
        {
            payBtnData1.setOpenFlag(payMap.get("21"));
        }
        else
        {
            payBtnData1.setOpenFlag(0);
        }
        // Any non-zero open flag enables the entry, including negative values.
        if (payBtnData1.getOpenFlag() != 0)
        {
            payBtnDatas.add(payBtnData1);
        }

        // unionpay
        PayBtnData payBtnData2 = new PayBtnData(22, ResUtil.getDrawableId(context, "nox_icon_unionpay"), ResUtil.getStringId(context, "nox_cup_pay"), ResUtil.getDrawableId(context, "nox_selector_button_cup"));
        if (payOrderMap.containsKey("22"))
        {
            payBtnData2.setSortId(payOrderMap.get("22"));
        }
        else
        {
            payBtnData2.setSortId(0);
        }

        if (payMap.containsKey("22"))
        {
            payBtnData2.setOpenFlag(payMap.get("22"));
        }
        else
        {
            payBtnData2.setOpenFlag(0);
        }
        if (payBtnData2.getOpenFlag() != 0)
        {
            payBtnDatas.add(payBtnData2);
        }

        // aliqrpay
        PayBtnData payBtnData3 = new PayBtnData(25, ResUtil.getDrawableId(context, "nox_icon_aliqr"), ResUtil.getStringId(context, "nox_aliqr_pay"), ResUtil.getDrawableId(context, "nox_selector_button_alipay"));
        if (payOrderMap.containsKey("25"))
        {
            payBtnData3.setSortId(payOrderMap.get("25"));
        }
        else
        {
            payBtnData3.setSortId(0);
        }
        if (payMap.containsKey("25"))
        {
            payBtnData3.setOpenFlag(payMap.get("25"));
        }
        else
        {
            payBtnData3.setOpenFlag(0);
        }
        if (payBtnData3.getOpenFlag() != 0)
        {
            payBtnDatas.add(payBtnData3);
        }

        // wxpay qr
        PayBtnData payBtnData4 = new PayBtnData(26, ResUtil.getDrawableId(context, "nox_icon_weixinqr"), ResUtil.getStringId(context, "nox_weixinqr_pay"), ResUtil.getDrawableId(context, "nox_selector_button_weixin"));
        if (payOrderMap.containsKey("26"))
        {
            payBtnData4.setSortId(payOrderMap.get("26"));
        }
        else
        {
            payBtnData4.setSortId(0);
        }

        if (payMap.containsKey("26"))
        {
            payBtnData4.setOpenFlag(payMap.get("26"));
        }
        else
        {
            payBtnData4.setOpenFlag(0);
        }
        if (payBtnData4.getOpenFlag() != 0)
        {
            payBtnDatas.add(payBtnData4);
        }

        // wxpay
        PayBtnData payBtnData5 = new PayBtnData(27, ResUtil.getDrawableId(context, "nox_icon_weixinpay"), ResUtil.getStringId(context, "nox_weixin_pay"), ResUtil.getDrawableId(context, "nox_selector_button_weixin"));
        if (payOrderMap.containsKey("27"))
        {
            payBtnData5.setSortId(payOrderMap.get("27"));
        }
        else
        {
            payBtnData5.setSortId(0);
        }

        if (payMap.containsKey("27"))
        {
            payBtnData5.setOpenFlag(payMap.get("27"));
        }
        else
        {
            payBtnData5.setOpenFlag(0);
        }
        if (payBtnData5.getOpenFlag() != 0)
        {
            // The code-27 entry also needs the package com.tencent.mm installed, even when its
            // flag is set; the other four entries have no such check.
            if (ResUtil.isAppInstalled(context, "com.tencent.mm"))
            {
                payBtnDatas.add(payBtnData5);
            }
        }


        // Sorts in place by PayBtnData.compareTo, ascending sort id. Collections.sort is stable,
        // so entries with equal sort ids keep the insertion order 21, 22, 25, 26, 27.
        Collections.sort(payBtnDatas);


        LogUtil.d(TAG, "payBtnDatas.size=" + payBtnDatas.size());

        return payBtnDatas;
    }

    /**
     * Looks up the six slot views by resource name. findViewById only finds views that are already
     * children of this group, so the layout holding ll_pay_1 to ll_pay_6 must be inflated into it
     * first.
     */
    public void initView()
    {
        // 添加按钮
        linearLayouts = new ArrayList<>();
        imageViews = new ArrayList<>();
        textViews = new ArrayList<>();

        LinearLayout ll1 = (LinearLayout) findViewById(ResUtil.getViewId(context, "ll_pay_1"));
        ImageView iv1 = (ImageView) findViewById(ResUtil.getViewId(context, "iv_pay_1"));
        TextView tv1 = (TextView) findViewById(ResUtil.getViewId(context, "tv_pay_1"));


        LinearLayout ll2 = (LinearLayout) findViewById(ResUtil.getViewId(context, "ll_pay_2"));
        ImageView iv2 = (ImageView) findViewById(ResUtil.getViewId(context, "iv_pay_2"));
        TextView tv2 = (TextView) findViewById(ResUtil.getViewId(context, "tv_pay_2"));

        LinearLayout ll3 = (LinearLayout) findViewById(ResUtil.getViewId(context, "ll_pay_3"));
        ImageView iv3 = (ImageView) findViewById(ResUtil.getViewId(context, "iv_pay_3"));
        TextView tv3 = (TextView) findViewById(ResUtil.getViewId(context, "tv_pay_3"));

        LinearLayout ll4 = (LinearLayout) findViewById(ResUtil.getViewId(context, "ll_pay_4"));
        ImageView iv4 = (ImageView) findViewById(ResUtil.getViewId(context, "iv_pay_4"));
        TextView tv4 = (TextView) findViewById(ResUtil.getViewId(context, "tv_pay_4"));

        LinearLayout ll5 = (LinearLayout) findViewById(ResUtil.getViewId(context, "ll_pay_5"));
        ImageView iv5 = (ImageView) findViewById(ResUtil.getViewId(context, "iv_pay_5"));
        TextView tv5 = (TextView) findViewById(ResUtil.getViewId(context, "tv_pay_5"));

        LinearLayout ll6 = (LinearLayout) findViewById(ResUtil.getViewId(context, "ll_pay_6"));
        ImageView iv6 = (ImageView) findViewById(ResUtil.getViewId(context, "iv_pay_6"));
        TextView tv6 = (TextView) findViewById(ResUtil.getViewId(context, "tv_pay_6"));

        // The list order fixes the slot assignment: the first sorted entry goes to ll_pay_1, the
        // second to ll_pay_2, and so on.
        linearLayouts.add(ll1);
        linearLayouts.add(ll2);
        linearLayouts.add(ll3);
        linearLayouts.add(ll4);
        linearLayouts.add(ll5);
        linearLayouts.add(ll6);

        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);
        imageViews.add(iv4);
        imageViews.add(iv5);
        imageViews.add(iv6);

        textViews.add(tv1);
        textViews.add(tv2);
        textViews.add(tv3);
        textViews.add(tv4);
        textViews.add(tv5);
        textViews.add(tv6);
    }

    /**
     * Shows the given entries in slot order and hides the remaining slots. Entries past the sixth
     * slot are skipped. When l is null no tag or listener is set, so a listener set by an earlier
     * call stays on that slot.
     */
    public void onShow(ArrayList<PayBtnData> payBtnDatas, OnClickListener l)
    {
        LogUtil.d(TAG, " payBtnGroup.onShow");
        // Builds the slot lists on the first call; later calls reuse the same views.
        if (linearLayouts == null)
        {
            initView();
        }
        Resources resources = context.getResources();

        // index counts the filled slots. After the loop it points at the first unused slot.
        int index = 0;
        // show pay button
        for (int i = 0; i < payBtnDatas.size(); i++)
        {
            PayBtnData payBtnData = payBtnDatas.get(i);


            if (index < linearLayouts.size())
            {
                LinearLayout ll = linearLayouts.get(index);
                ll.setVisibility(VISIBLE);
                ll.setBackgroundDrawable(resources.getDrawable(payBtnData.getBgDrawableResId()));
                imageViews.get(index).setImageDrawable(resources.getDrawable(payBtnData.getLogoResId()));
                textViews.get(index).setText(resources.getString(payBtnData.getTitleResId()));
                if (l != null)
                {
                    // The tag holds the pay code, so one listener can serve every slot and read
                    // the code back with getTag on the clicked view.
                    ll.setTag(payBtnData.getPayFactory());
                    ll.setOnClickListener(l);
                }
                index++;
            }

        }

        // When all six slots are filled, nothing is hidden.
        if (index < linearLayouts.size())
        {
            LogUtil.d(PayBtnGroup.TAG, "index < linearLayouts.size()");
            for (int i = index; i < linearLayouts.size(); i++)
            {
                // in landscape the first unused slot after an odd count keeps its space
                if (i == index && ConfigManager.getInstance(context).orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    // Example: 3 buttons in landscape leave index 3, so slot 4 becomes INVISIBLE and
                    // slots 5 and 6 GONE. With 4 buttons, slots 5 and 6 are GONE.
                    if (index % 2 == 0)
                    {
                        LinearLayout ll = linearLayouts.get(index);
                        ll.setVisibility(View.GONE);
                    }
                    else
                    {
                        LinearLayout ll = linearLayouts.get(index);
                        // INVISIBLE hides the slot but still reserves its space in the layout,
                        // unlike GONE.
                        ll.setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    // In portrait every unused slot is GONE. In landscape every unused slot after
                    // the first one is GONE.
                    LinearLayout ll = linearLayouts.get(i);
                    ll.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Describes one payment button: its pay code, its icon, title and background resource ids, and
     * the sort id and open flag read from the config. As a non-static inner class, each instance
     * is created through, and holds, its PayBtnGroup.
     */
    public class PayBtnData implements Comparable<PayBtnData>
    {
        /**
         * Pay code such as 21 or 27; onShow stores it as the slot view's tag.
         */
        private int payFactory;
        private int logoResId;
        private int titleResId;
        private int bgDrawableResId;
        /**
         * Ascending order key; 0 when the config gives none.
         */
        private int sortId;
        /**
         * Zero leaves the entry out of the list; any other value keeps it.
         */
        private int openFlag;

        public PayBtnData(int payFactory, int logoResId, int titleResId, int bgDrawableResId)
        {
            this.payFactory = payFactory;
            this.logoResId = logoResId;
            this.titleResId = titleResId;
            this.bgDrawableResId = bgDrawableResId;
        }

        @Override
        public int compareTo(PayBtnData another)
        {
            // Orders by ascending sort id: ids 1 and 3 give -2, so id 1 sorts first. The
            // difference overflows int when the ids are far apart with opposite signs; for
            // example, Integer.MIN_VALUE minus 1 is positive, so the sign flips.
            return this.getSortId() - another.getSortId();
        }

        public int getBgDrawableResId()
        {
            return bgDrawableResId;
        }

        public int getLogoResId()
        {
            return logoResId;
        }

        public int getOpenFlag()
        {
            return openFlag;
        }

        public int getPayFactory()
        {
            return payFactory;
        }

        public int getSortId()
        {
            return sortId;
        }

        public int getTitleResId()
        {
            return titleResId;
        }

        public void setBgDrawableResId(int bgDrawableResId)
        {
            this.bgDrawableResId = bgDrawableResId;
        }

        public void setLogoResId(int logoResId)
        {
            this.logoResId = logoResId;
        }

        public void setOpenFlag(int openFlag)
        {
            this.openFlag = openFlag;
        }

        public void setPayFactory(int payFactory)
        {
            this.payFactory = payFactory;
        }

        public void setSortId(int sortId)
        {
            this.sortId = sortId;
        }

        public void setTitleResId(int titleResId)
        {
            this.titleResId = titleResId;
        }
    }
}
