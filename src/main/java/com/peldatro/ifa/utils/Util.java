/*
 * Builds a progress dialog the user cannot dismiss, with no title and a transparent window
 * background around the progress layout.
 */
package com.peldatro.ifa.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.peldatro.ifa.R;

public class Util {

    public static Dialog getDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.IfaProcessDialog);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wiget_layout_progress);
        // Clears the window background so only the layout content shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
