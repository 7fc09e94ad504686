/*
 * Runnable that shows its CommonPrompt through innerShow, passing on the needCheck flag it was
 * given.
 */
package com.telvovex.sdk.share.ui.widget.prompt;

final class DelayedShowTask implements Runnable
{
    private final CommonPrompt prompt;
    private final boolean needCheck;

    DelayedShowTask(CommonPrompt prompt, boolean needCheck)
    {
        this.prompt = prompt;
        this.needCheck = needCheck;
    }

    @Override
    public void run()
    {
        prompt.innerShow(needCheck);
    }
}
