/*
 * Shows a loading spinner in a transparent-styled dialog that the user cannot dismiss, and hides
 * it on request. The instance remembers only the dialog it showed last.
 */
package com.elredor.goodbaby.util;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.elredor.goodbaby.R;

/**
 * 加载中对话框
 */
public class Showbuffer {

    /**
     * Replaced on each showdialog call, so closedialog only reaches the most recent dialog.
     */
    private AlertDialog dialog;

    //显示
    public Showbuffer showdialog(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        dialog = new AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(progressBar)
                .create();
        // Not cancelable, so back presses and outside taps leave it open and closedialog has to be
        // called.
        dialog.setCancelable(false);
        dialog.show();
        return this;
    }

    //关闭
    public void closedialog() {
        // Does nothing if nothing was shown yet or the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
