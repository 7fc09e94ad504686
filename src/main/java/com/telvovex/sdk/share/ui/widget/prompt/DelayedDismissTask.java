/*
 * Runnable that dismisses its CommonPrompt when run, for posting with a delay.
 */
package com.telvovex.sdk.share.ui.widget.prompt;

final class DelayedDismissTask implements Runnable
{
    private final CommonPrompt prompt;

    DelayedDismissTask(CommonPrompt prompt)
    {
        this.prompt = prompt;
    }

    @Override
    public void run()
    {
        prompt.dismiss();
    }
}
