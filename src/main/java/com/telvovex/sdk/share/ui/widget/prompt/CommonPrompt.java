/*
 * Shows a dialog fragment prompt under the fragment tag PROMPT, replacing any prompt already under
 * that tag, and hides it after a delay. Both show methods post a task through the weak handler.
 * The task waits nox_prompt_delay_time when a PROMPT fragment is present and 0 ms otherwise.
 * innerShow swaps the fragments in one transaction. delayDismiss posts a dismiss task after
 * dismissDelayTime. setActivity must be called before show, innerShow or dismiss, because all
 * three read activity directly.
 */
package com.telvovex.sdk.share.ui.widget.prompt;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvovex.sdk.ResUtil;
import com.telvovex.sdk.common.ui.callback.DismissCallback;
import com.telvovex.sdk.common.ui.handler.WeakHandler;
import com.telvovex.sdk.utils.LogUtil;

public class CommonPrompt extends BasePrompt
{
    public static final String VIEW_TAG = "PROMPT";
    private static final String TAG = CommonPrompt.class.getName();
    // 需要activity的原因就是获取FragmentManager来显示fragment
    protected Activity activity;
    /*同时只能显示一个提示框,这个标记用于标识提示框是不是显示中*/
    public volatile boolean isShown;
    /*提示框自动消失前的延迟时间*/
    private int dismissDelayTime;
    /*用于发送延迟显示和隐藏的任务*/
    protected WeakHandler<CommonPrompt> handler = new WeakHandler<>(this);

    /**
     * Does nothing while isShown is set, which is raised before the transaction so a repeat call
     * cannot add the fragment twice. commitAllowingStateLoss lets the commit go through after the
     * activity has saved its state, and the change is then missing from that saved state.
     * needCheck starts the automatic delayDismiss.
     */
    final void innerShow(boolean needCheck)
    {
        LogUtil.d(TAG, toString());

        if (!isShown)
        {
            isShown = true;

            FragmentManager fragmentManager = activity.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            CommonPrompt prompt = (CommonPrompt) fragmentManager.findFragmentByTag(VIEW_TAG);

            if (prompt != null)
            {
                LogUtil.d(TAG, "remove");
                fragmentTransaction.remove(prompt);
            }

            fragmentTransaction.add(this, VIEW_TAG);
            fragmentTransaction.commitAllowingStateLoss();

            // Clears the replaced prompt's flag so that instance can be shown again; its pending
            // handler tasks are not cancelled.
            if (prompt != null)
            {
                prompt.isShown = false;
            }

            LogUtil.d(TAG, "show commit");

            if (needCheck)
            {
                delayDismiss();
            }
        }
    }

    /**
     * 提示框显示初始需要的是延迟dismiss
     */
    public void delayDismiss()
    {
        LogUtil.d(TAG, "delayDismiss");
        handler.postDelayed(new DelayedDismissTask(this), dismissDelayTime);
    }

    public void delayDismiss(DismissCallback callback)
    {
        LogUtil.d(TAG, "delayDismiss");

        // onDelayStart fires right away, before the dismissDelayTime wait begins.
        callback.onDelayStart();

        handler.postDelayed(new DelayedDismissWithCallbackTask(this, callback), dismissDelayTime);
    }

    @Override
    public void dismiss()
    {
        LogUtil.d(TAG, "dismiss");
        // Removes the fragment only if it is added; isShown is cleared either way.
        if (this.isAdded())
        {
            FragmentManager fragmentManager = activity.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
        this.isShown = false;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        LogUtil.d(TAG, "onCancel");
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, ResUtil.getStyleId(parentContext, "NoxCustomDialog"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawableResource(ResUtil.getDrawableId(parentContext, "nox_shape_prompt"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setDismissDelayTime(int time)
    {
        dismissDelayTime = time;
    }

    public void show(DismissCallback callback)
    {
        LogUtil.d(TAG, "show");

        LogUtil.d(TAG, "isFinishing=" + activity + activity.isFinishing());

        // Nothing is scheduled for a finishing activity.
        if (!activity.isFinishing())
        {
            int showDelay = 0;
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager.findFragmentByTag(VIEW_TAG) != null)
            {
                showDelay = activity.getResources().getInteger(ResUtil.getIntegerId(activity, "nox_prompt_delay_time"));
            }
            handler.postDelayed(new DelayedShowWithCallbackTask(this, callback), showDelay);
        }
    }

    /**
     * Same scheduling as show(DismissCallback), but the task carries needCheck instead of a
     * callback.
     */
    public void show(boolean needCheck)
    {
        LogUtil.d(TAG, "show");

        LogUtil.d(TAG, "isFinishing=" + activity + activity.isFinishing());

        if (!activity.isFinishing())
        {
            int showDelay = 0;
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager.findFragmentByTag(VIEW_TAG) != null)
            {
                showDelay = activity.getResources().getInteger(ResUtil.getIntegerId(activity, "nox_prompt_delay_time"));
            }
            handler.postDelayed(new DelayedShowTask(this, needCheck), showDelay);
        }
    }
}
