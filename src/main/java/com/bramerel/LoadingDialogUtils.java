/*
 * Builds a LoadingDialog showing content, with setInterceptBack(false) and outside touches not
 * cancelling it; the caller shows and dismisses it.
 */
package com.bramerel;

import android.content.Context;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public class LoadingDialogUtils {
    public static LoadingDialog getDialog(Context context, String content) {
        LoadingDialog ld = new LoadingDialog(context).setLoadingText(content);
        ld.setInterceptBack(false);
        ld.setCanceledOnTouchOutside(false);
        return ld;
    }
}
