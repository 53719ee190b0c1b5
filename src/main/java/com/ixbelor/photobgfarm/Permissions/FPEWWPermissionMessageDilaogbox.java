/*
 * Builds a title-less dialog from dialog_permission_message, puts the given message in txt_message
 * and forwards both buttons' clicks to one listener that is set afterwards.
 */
package com.ixbelor.photobgfarm.Permissions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixbelor.photobgfarm.R;

/**
 * Shows a permission message with two buttons: Allow reports onPermissionclick, Cancel
 * onCancleclick.
 */
public class FPEWWPermissionMessageDilaogbox extends Dialog {

    /**
     * Null until SetOnDialogclickListener is called; both click handlers call it without a check,
     * so it must be set before the dialog is shown.
     */
    private onDialogclickListener ondialogclickListener;

    public FPEWWPermissionMessageDilaogbox(Context context, String message) {
        super(context);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_message);
        ((TextView) findViewById(R.id.txt_message)).setText(message);
        findViewById(R.id.btn_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither handler dismisses the dialog; closing it is left to the listener.
                ondialogclickListener.onPermissionclick();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ondialogclickListener.onCancleclick();
            }
        });
    }

    public void SetOnDialogclickListener(onDialogclickListener ondialogclicklistener) {
        ondialogclickListener = ondialogclicklistener;
    }

    public interface onDialogclickListener {
        void onPermissionclick();

        void onCancleclick();
    }
}
