/*
 * Loading dialog showing an inflated layout in its own style, with a message that can be changed;
 * Back closes it, but touches outside do not.
 */
package com.torretix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torretix.R;

public class LoadingDialog extends Dialog {

    private TextView loadingViewTextView;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialog);
        View view = View.inflate(context, R.layout.layout_loading_view, null);
        loadingViewTextView = view.findViewById(R.id.loading_view_textview);
        setCancelable(true);//按back键消失
        setCanceledOnTouchOutside(false);   //点击外部，不消失
        setContentView(view);
    }

    public void setLoadingText(String text) {
        // Updates the text view looked up once in the constructor.
        this.loadingViewTextView.setText(text);
    }

}
