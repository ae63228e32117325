/*
 * Shows a quantity picker dialog: the user steps or types an integer kept between 1 and a stock
 * limit, then confirms, and the value goes to a callback. The constructor takes the limit and the
 * start value, and onCreateView inflates the layout and binds the views. setUiBeforShow then wires
 * the buttons and a text watcher, and all of them update the shared currentNumber field. refresh
 * greys the minus or plus icon when the count reaches a bound. Every dismissal also runs the
 * optional ClearKeyBoard hook.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class InputDialog extends BaseDialog<InputDialog> {

    private Context context;
    /**
     * Upper bound for the quantity: plus stops here, and a typed value above it is reset to it.
     */
    private long store;
    private int currentNumber;
    private InputCallback callback;
    private ClearKeyBoard clearKeyBoard;

    /**
     * Not a factory: it stores the callback on this dialog and returns the dialog for chaining.
     * The callback must be set before the sure button is pressed, because it is called without a
     * null check.
     */
    public InputDialog newInstance(InputCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Also stores a hook that runs after every dismiss.
     */
    public InputDialog newInstance(InputCallback callback, ClearKeyBoard clearKeyBoard) {
        this.callback = callback;
        this.clearKeyBoard = clearKeyBoard;
        return this;
    }

    EditText etNumber;
    ImageView ivMinus;
    ImageView ivPlus;
    Button btCancel;
    Button btSure;

    public InputDialog(Context context, long store, int currentNumber) {
        super(context);
        this.context = context;
        this.store = store;
        this.currentNumber = currentNumber;
    }

    @Override
    public View onCreateView() {
        // The dialog is 85% of the screen width.
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.dialog_show_number, null);
        etNumber = (EditText) inflate.findViewById(R.id.et_number);
        ivMinus = (ImageView) inflate.findViewById(R.id.iv_minus);
        ivPlus = (ImageView) inflate.findViewById(R.id.iv_plus);
        btCancel = (Button) inflate.findViewById(R.id.bt_cancel);
        btSure = (Button) inflate.findViewById(R.id.bt_sure);
        // White background with 2 dp rounded corners.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(2)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Uses the views bound in onCreateView, so it must run after that method.
        refresh(ivMinus, ivPlus);
        // Set before the text watcher is attached, so this start value is not clamped.
        etNumber.setText("" + currentNumber);
        etNumber.setSelection(etNumber.length());
        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 1. setText also runs the text watcher, which parses the shown value
                // again.
                if (currentNumber != 1) {
                    etNumber.setText("" + --currentNumber);
                    refresh(ivMinus, ivPlus);
                }
            }
        });
        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compared against the long limit, so plus stops exactly at store.
                if (currentNumber != store) {
                    etNumber.setText("" + ++currentNumber);
                    refresh(ivMinus, ivPlus);
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentNumber > store) {
                    Toast.makeText(getContext(), "库存不足", Toast.LENGTH_LONG).show();
                } else {
                    dismiss();
                    try {
                        // The field text is parsed again as the final value; text that does not
                        // parse falls back to 1.
                        currentNumber = Integer.valueOf(etNumber.getText().toString());
                    } catch (Exception e) {
                        currentNumber = 1;
                    }

                    callback.getNumber(currentNumber);
                }
            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) { //界面为空，设置为1
                    // Setting "1" re-enters onTextChanged with a non-empty value before the next
                    // line reads it back.
                    etNumber.setText("1");
                    currentNumber = Integer.valueOf(etNumber.getText().toString());
                } else {
                    int num;
                    try {
                        // Text that is not a number or overflows int becomes Integer.MAX_VALUE, so
                        // the branch below clamps it to store. With store 5, typing 9 resets the
                        // text to "5": the nested watcher call parses 5, and the outer call then
                        // reads 5 as well.
                        num = Integer.valueOf(s.toString());      //转成数字
                    } catch (NumberFormatException e) {
                        num = Integer.MAX_VALUE;
                    }
                    if (num > store) {                        //大于store重设为store
                        etNumber.setText(String.valueOf(store));
                    } else if (num <= 0) {                         //小于1重设为1
                        etNumber.setText(String.valueOf(1));
                    }
                    // Reads back the text after any clamping, so currentNumber matches what is
                    // shown.
                    currentNumber = Integer.valueOf(etNumber.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including those made by the minus and plus buttons.
                refresh(ivMinus, ivPlus);
            }
        });
    }

    public void refresh(ImageView minus, ImageView plus) {
        // Starts from the blue icons and switches to grey at each bound; with store 1, both turn
        // grey.
        minus.setImageResource(com.garneno.constantresmodule.R.drawable.minus_blue_big);
        plus.setImageResource(com.garneno.constantresmodule.R.drawable.plus_blue_big);
        if (currentNumber <= 1) {
            minus.setImageResource(com.garneno.constantresmodule.R.drawable.minus_gray_big);
        }
        if (currentNumber >= store) {
            plus.setImageResource(com.garneno.constantresmodule.R.drawable.plus_gray_big);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (clearKeyBoard != null) {
            clearKeyBoard.clear();
        }
    }

    public interface InputCallback {
        public void getNumber(int i);
    }

    public interface ClearKeyBoard {
        public void clear();
    }
}
