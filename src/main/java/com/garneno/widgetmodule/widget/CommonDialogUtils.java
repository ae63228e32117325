/*
 * Builds and shows a centered, cancelable two-button dialog with DialogPlus, filling the button
 * labels, title and body from the arguments. A null or empty title or content hides its TextView
 * rather than leaving a blank row. Each button dismisses the dialog and then calls the matching
 * callback method, but only while the dialog reports it is showing.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.widgetmodule.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class CommonDialogUtils {

    public static void showDialog(Context context, String left, String right, String title, String content, final clickListener callback) {
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_common))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setBackgroundColorResId(R.color.trans)
                .create();
        View dialogView = dialogPlus.getHolderView();
        // The layout R.layout.dialog_common must contain these four ids. If one is missing,
        // findViewById returns null and the following setText throws.
        Button btn_dialog_left = (Button) dialogView.findViewById(R.id.btn_dialog_left);
        Button btn_dialog_right = (Button) dialogView.findViewById(R.id.btn_dialog_right);
        btn_dialog_left.setText(left);
        btn_dialog_right.setText(right);
        TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_contant = (TextView) dialogView.findViewById(R.id.tv_dialog_contant);
        tv_dialog_title.setText(title);
        tv_dialog_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_dialog_contant.setText(content);
        tv_dialog_contant.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        dialogView.findViewById(R.id.btn_dialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null && dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                    callback.leftClick();
                }
            }
        });

        dialogView.findViewById(R.id.btn_dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPlus != null && dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                    callback.rightClick();
                }
            }
        });
        dialogPlus.show();
    }

    /**
     * Receives one call per button press that closes the dialog: leftClick for the left button and
     * rightClick for the right one.
     */
    public interface clickListener {
        void leftClick();

        void rightClick();
    }

}
