/*
 * Shows a quantity picker that lets the user set how many of an item to take, bounded below by 1
 * and above by a stock count passed in the launching intent. initData reads the stock and the
 * starting count, initView binds the widgets, and initListener wires the minus, plus, cancel and
 * confirm buttons and a text watcher that clamps typed input. Each button path writes the count
 * into the text field, and the watcher parses that text back into currentNumber, so the field and
 * the field value stay in step. On confirm the count goes back to the caller with result code 1
 * under the extra "cNum".
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.utilsmodule.ToastUtil;

/**
 * 商品数量加减
 */
public class GoodsDialogActivity extends BaseActivity {
    EditText etNumber;
    ImageView ivMinus;
    ImageView ivPlus;
    Button btCancel;
    Button btSure;
    /**
     * Upper bound for the count, read from an int extra and widened to long; 0 when the caller
     * passes no "store" extra.
     */
    private long store;
    /**
     * Count shown in the field; starts at 0 when no "cNum" extra is passed, and the watcher
     * reassigns it on every text change.
     */
    private int currentNumber;

    @Override
    protected void initData () throws NullPointerException {
        store = getIntent().getIntExtra("store",0);
        currentNumber = getIntent().getIntExtra("cNum",0);
    }

    @Override
    protected int setContentLayout () {
        return R.layout.goods_dialog;
    }

    @Override
    protected void initView () {
        etNumber = findViewById( R.id.et_number );
        ivMinus = findViewById( R.id.iv_minus );
        ivPlus = findViewById( R.id.iv_plus );
        btCancel = findViewById( R.id.bt_cancel );
        btSure = findViewById( R.id.bt_sure );
    }

    @Override
    protected void initListener () {
        // Runs before the watcher is attached at the end of this method, so the starting count set
        // on the next line is shown without clamping, and refresh greys the buttons from that raw
        // value.
        refresh( ivMinus, ivPlus );
        etNumber.setText( currentNumber + "" );
        ivMinus.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // Minus stops at 1; the setText below fires the watcher, which parses the new text
                // back into currentNumber.
                if (currentNumber == 1) return;
                etNumber.setText( --currentNumber + "" );
                refresh(ivMinus,ivPlus);
            }
        } );
        ivPlus.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // Plus stops once the count equals the stock, e.g. with stock 5 and count 5 a tap
                // leaves the field at 5.
                if (currentNumber == store) return;
                etNumber.setText( ++currentNumber + "" );
                refresh( ivMinus, ivPlus );
            }
        } );

        btCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                finish();
            }
        } );
        btSure.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // A count above stock keeps the dialog open and shows a toast; otherwise the field
                // text is parsed once more, with 1 used if it is not a valid int, and that value
                // is sent back to the caller.
                if (currentNumber > store) {
                    ToastUtil.showToast( "库存不足", 1 );
                } else {
                    try {
                        currentNumber = Integer.valueOf( etNumber.getText().toString() );
                    } catch (Exception e) {
                        currentNumber = 1;
                    }
                    setResult( 1, new Intent().putExtra( "cNum", currentNumber ) );
                    finish();
                }


            }
        } );
        etNumber.addTextChangedListener( new TextWatcher() {

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                // An emptied field is reset to "1"; that setText re-enters onTextChanged with "1",
                // which runs the else branch before this call continues.
                if (TextUtils.isEmpty( s )) {
                    etNumber.setText( "1" );
                    currentNumber = Integer.valueOf( etNumber.getText().toString() );
                } else {
                    long i;
                    try {
                        // Text that is not numeric or too long for a long maps to Long.MAX_VALUE,
                        // so it is clamped to the stock below instead of throwing.
                        i = Long.parseLong( s.toString() );
                    } catch (NumberFormatException e) {
                        i = Long.MAX_VALUE;
                    }
                    // Out-of-range input is rewritten, and each rewrite re-enters this method;
                    // e.g. with stock 5, typing 12 gives "5" and typing 0 gives "1"; with stock 0,
                    // typing 3 gives "0", then "1", and the i > 1 test ends the chain at 1.
                    if (i > store && i > 1) {
                        etNumber.setText( String.valueOf( store ) );
                    } else if (i <= 0) {
                        etNumber.setText( String.valueOf( 1 ) );
                    }
                    // Reads the field rather than i, so the value kept is the text left after any
                    // rewrite above.
                    currentNumber = Integer.valueOf( etNumber.getText().toString() );
                }
            }

            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void afterTextChanged ( Editable s ) {

            }

        } );
    }

    @Override
    protected void initPresenter () {

    }


    /**
     * Sets both icons to their active drawables first, then greys minus at or below 1 and plus at
     * or above the stock; both can be grey at once, e.g. count 1 with stock 1.
     */
    public void refresh ( ImageView ivMinus, ImageView ivPlus ) {
        ivMinus.setImageResource( com.garneno.constantresmodule.R.drawable.minus_blue_big );
        ivPlus.setImageResource( com.garneno.constantresmodule.R.drawable.plus_blue_big );
        if (currentNumber <= 1) {
            ivMinus.setImageResource( com.garneno.constantresmodule.R.drawable.minus_gray_big );
        }
        if (currentNumber >= store) {

            ivPlus.setImageResource( com.garneno.constantresmodule.R.drawable.plus_gray_big );
        }
    }

    public interface InputCallback {
        void getNumber (int i );
    }

    public interface ClearKeyBoard {
        void clear (int i );
    }

}
