/*
 * DialogFragment whose view is a single TextView showing the message. onAttach stores the context
 * so that onCreateView can build the view. setMessage has to run before the view is created,
 * because the text is read only at that point.
 */
package com.telvovex.sdk.share.ui.widget.prompt;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A dialog that shows one message.
 */
public class BasePrompt extends DialogFragment
{
    protected Context parentContext;
    private CharSequence message;

    public void setMessage(CharSequence message)
    {
        this.message = message;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        parentContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        TextView textView = new TextView(parentContext);
        textView.setText(message);
        return textView;
    }
}
