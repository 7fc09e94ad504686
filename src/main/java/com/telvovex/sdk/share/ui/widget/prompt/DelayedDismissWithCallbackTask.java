/*
 * Runnable that dismisses its CommonPrompt and then calls onDismiss, so the callback sees the
 * prompt already gone; the callback must be non-null.
 */
package com.telvovex.sdk.share.ui.widget.prompt;

import com.telvovex.sdk.common.ui.callback.DismissCallback;

final class DelayedDismissWithCallbackTask implements Runnable
{
    private final CommonPrompt prompt;
    private final DismissCallback callback;

    DelayedDismissWithCallbackTask(CommonPrompt prompt, DismissCallback callback)
    {
        this.prompt = prompt;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        prompt.dismiss();
        callback.onDismiss();
    }
}
