/*
 * Drives a CodeButton's countdown: each run lowers secondsRemain by one, shows it, and posts
 * button.getRunnable() again 1000 ms later.
 */
package com.telvovex.sdk.share.ui.widget;

import com.telvovex.sdk.ResUtil;
import com.telvovex.sdk.utils.LogUtil;

/**
 * 倒计时
 */
final class CountdownRunnable implements Runnable
{
    private CodeButton button;

    CountdownRunnable(CodeButton button)
    {
        this.button = button;
    }

    @Override
    public final void run()
    {
        LogUtil.d(CodeButton.TAG, "Runnable");
        // Stops at 1, not 0. With secondsRemain 2, the text shows 1 and the next run sets RESUME.
        if (!button.isEnabled() && (button.secondsRemain > 1))
        {
            button.secondsRemain = button.secondsRemain - 1;
            String text = String.format(button.getResources().getString(ResUtil.getStringId(button.getContext(), "nox_sended_seconds")), button.secondsRemain);
            button.setText(text);
            button.getTHandler().postDelayed(button.getRunnable(), 1000L);
        }
        else
        {
            button.setState(CodeButton.CodeButtonState.RESUME);
        }
    }
}
