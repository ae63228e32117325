/*
 * Shows a notice screen whose text is built from a "time" string passed in the launching Intent,
 * then reports the choice back. Cancel finishes with no result set, while Sure sets RESULT_OK
 * first. initView formats the text with the field that initData reads, so initData must run before
 * it.
 */
package com.garneno.cartmodule.prepareorder;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.cartmodule.R;

public class ShippingDialogActivity extends BaseActivity {

    private TextView tvCancel,tvSure,tvContent;
    private String time;

    @Override
    protected void create() {
        super.create();
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of any content setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initData() throws NullPointerException {
        // Null when the Intent carries no "time" extra.
        time = getIntent().getStringExtra("time");
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.dialog_shipping_notice;
    }

    @Override
    protected void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvContent.setText(getResources().getString(R.string.prepare_order_shipping_notice,time));
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
