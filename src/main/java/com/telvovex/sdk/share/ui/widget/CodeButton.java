/*
 * Button that locks itself for a countdown once a code is sent. setState(SENDED) disables it,
 * saves its label, shows the seconds left and posts the countdown runnable one second later.
 * setState(RESUME) re-enables it and restores the saved label.
 */
package com.telvovex.sdk.share.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.telvovex.sdk.ResUtil;

/**
 * 发送验证码按钮: counts down 60 seconds after a code is sent.
 */
public class CodeButton extends Button
{
    public static final String TAG = CodeButton.class.getName();
    /**
     * Seconds left, set to 60 on every SENDED.
     */
    int secondsRemain;
    private final Handler tHandler = new Handler(Looper.getMainLooper());
    private final CountdownRunnable runnable = new CountdownRunnable(this);
    private CharSequence normalText;

    public enum CodeButtonState
    {
        SENDED, RESUME
    }

    public CodeButton(Context context)
    {
        super(context);
    }

    public CodeButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Handler getTHandler()
    {
        return tHandler;
    }

    public CountdownRunnable getRunnable()
    {
        return runnable;
    }

    public void setState(CodeButtonState state)
    {
        // Cancelling any pending tick first keeps two countdowns from running at once when
        // setState is called again.
        tHandler.removeCallbacks(runnable);
        if (state == CodeButtonState.SENDED)
        {
            // Saves the label only while enabled, so a second SENDED during a countdown keeps the
            // original text instead of the seconds text.
            if (isEnabled())
            {
                normalText = getText();
            }
            setEnabled(false);
            secondsRemain = 60;
            setText(String.format(getResources().getString(ResUtil.getStringId(getContext(), "nox_sended_seconds")), secondsRemain));
            tHandler.postDelayed(runnable, 1000L);
        }
        else
        {
            setEnabled(true);
            setText(normalText);
        }
    }
}
