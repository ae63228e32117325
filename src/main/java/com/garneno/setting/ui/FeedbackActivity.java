/*
 * Collects feedback text of up to 1000 characters and posts it, with the user's mobile number,
 * through SettingHttpApi.submitFeedback. An input filter caps the length, and a text watcher
 * enables the submit button only while the box holds text. A click asks for confirmation in a
 * dialog before doFeedback sends. The request goes out only when AccountManager has a mobile
 * number. Success thanks the user and closes the screen, and failure shows a retry toast. The
 * progress dialog opened before enqueue is closed on success, on failure and on special responses.
 */
package com.garneno.setting.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.setting.R;
import com.garneno.setting.httpapi.SettingHttpApi;
import com.garneno.utilsmodule.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mFeedBack;
    private Button mSubmitFeedback;
    /**
     * Compared with CharSequence lengths, so it counts UTF-16 chars, and a character outside the
     * Basic Multilingual Plane uses two.
     */
    private final int MAXLENGTH = 1000;  //最大输入字数

    @Override
    protected void initData() throws NullPointerException {
        tag = "200043";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_feedback;
    }

    @Override
    protected void initView() {
        mFeedBack = (EditText) findViewById(R.id.feed_back);
        mSubmitFeedback = (Button) findViewById(R.id.submit_feedback);
        initTitle(2, R.string.ac_feedback_title);
        titleColor(R.color.white);
        title.setTextColor(getResources().getColor(R.color.base_color_title_text));
        // setFilters replaces any filters the layout declared, such as a maxLength, so this filter
        // alone sets the limit.
        mFeedBack.setFilters(initEditTextFilters());
        mFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text at all, even only spaces, enables the button; TextUtils.isEmpty in
                // onClick also lets spaces through.
                if (s.length() != 0) {
                    mSubmitFeedback.setEnabled(true);
                } else {
                    mSubmitFeedback.setEnabled(false);
                }
            }
        });
    }

    /**
     * EditText限制输入字数
     */
    private InputFilter[] initEditTextFilters() {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Example: replacing 10 selected chars in a 1000-char text gives 1000 - 10 = 990,
                // which is then counted against the limit.
                int destLength = dest.length() - (dend - dstart); // 已经输入的字符长度
                // Counts the whole source rather than only the start..end range handed to the
                // filter.
                int rsp_end = source.length(); // 输入的字符长度
                // The whole insert is checked against the current text minus the replaced chars.
                // With 998 chars present, pasting 5 is rejected entirely rather than cut to 2.
                if (destLength + rsp_end > MAXLENGTH) {
                    ToastUtil.showToast("已达到字数上限");
                    // An empty result drops the insertion; returning source unchanged, as happens
                    // when within the limit, accepts it.
                    source = "";
                }

                return source;
            }
        };

        return filterArray;
    }

    @Override
    protected void initListener() {
        mSubmitFeedback.setOnClickListener(this);
        // Sets the button's starting state, because the watcher added in initView fires only on
        // later edits.
        if (mFeedBack.getText().length() <= 0) {
            mSubmitFeedback.setEnabled(false);
        } else {
            mSubmitFeedback.setEnabled(true);
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit_feedback) {
            // A second check at click time: an empty box shows a toast instead of the confirm
            // dialog.
            if (!TextUtils.isEmpty(mFeedBack.getText().toString())) {
                creadDialog();
            } else {
                Toast.makeText(getApplicationContext(), "亲，内容为空噢！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void creadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setMessage("确认提交？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The confirm dialog closes before the request starts, so only the progress dialog
                // from showDialog stays up.
                dialog.dismiss();
                doFeedback();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void doFeedback() {
        // A new API proxy is built from the shared Retrofit instance on each submit.
        SettingHttpApi settingHttpApi = HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
        String mobile = AccountManager.getInstance().getMobile();
        // With no stored mobile number nothing is sent, no message is shown, and the screen stays
        // as it is.
        if (!TextUtils.isEmpty(mobile)) {
            Call<EmptyDataModel> call = settingHttpApi.submitFeedback(mFeedBack.getText().toString(), mobile);
            // The progress dialog opens after the call object exists and before enqueue, and each
            // of the three callbacks below closes it.
            showDialog();
            call.enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute() {
                @Override
                public void onSuccess(Call call, Response response, int type) {
                    delDialog();
                    Toast.makeText(getApplicationContext(), "非常谢谢您的反馈", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; after a failure the typed text stays for
                    // another try.
                    finish();
                }

                @Override
                public void onFailure(Call call, Throwable t, int type) {
                    delDialog();
                    Toast.makeText(getApplicationContext(), "网络异常请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSpecial(Response response, int i, int type) {
                    delDialog();
                }
            }).build());
        }
    }

}
