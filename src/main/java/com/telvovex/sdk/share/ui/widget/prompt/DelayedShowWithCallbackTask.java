/*
 * Runnable that shows its CommonPrompt without a check and then starts its delayed dismissal with
 * the callback, so one post both shows the prompt and later hides it.
 */
package com.telvovex.sdk.share.ui.widget.prompt;

import com.telvovex.sdk.common.ui.callback.DismissCallback;

final class DelayedShowWithCallbackTask implements Runnable
{
    private final CommonPrompt prompt;
    private final DismissCallback callback;

    DelayedShowWithCallbackTask(CommonPrompt prompt, DismissCallback callback)
    {
        this.prompt = prompt;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        prompt.innerShow(false);
        prompt.delayDismiss(callback);
    }
}
