/*
 * Hides the soft keyboard for an activity's window, or shows it for a given EditText.
 */
package com.garneno.utilsmodule;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    public static void hideSoftInput(Activity pAct) {
        InputMethodManager imm = (InputMethodManager) pAct.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token identifies the whole window, so the keyboard hides whichever
            // view in it has focus.
            imm.hideSoftInputFromWindow(pAct.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(EditText editText) {
        editText.setFocusable(true);
        // showSoftInput works on the focused view, so focus is requested first.
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
}
