/*
 * Lets the user edit a nickname and hands the edited value back to the calling screen as an
 * activity result under the same "PARAM_NICK_NAME" key it arrived with. initData reads the
 * incoming name, and initView pre-fills the field with it and attaches a length filter. The filter
 * counts ASCII characters as 1 and all other characters as 2, with a cap of 20. The title bar's
 * right button runs submitNewName, and its left button finishes without setting a result.
 */
package com.garneno.setting.ui.personalInfo;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garneno.basemodule.BaseActivity;
import com.garneno.setting.R;
import com.garneno.utilsmodule.ToastUtil;

/**
 * 描述：  编辑昵称
 */

public class EditNickNameActivity extends BaseActivity implements View.OnClickListener {
    private View back;
    private View submit;
    private EditText mNickNameEt;
    private String nickName;
    @Override
    protected void initData() throws NullPointerException {
        // If the extra is absent this is null, and the field starts empty.
        nickName = getIntent().getStringExtra("PARAM_NICK_NAME");
        tag = "200046";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.edit_nick_name;
    }

    @Override
    protected void initView() {
        mNickNameEt = (EditText) findViewById(R.id.name);
		mNickNameEt.setText(nickName);
        // setFilters takes the whole array, so any filters declared in the layout are replaced by
        // this one.
        mNickNameEt.setFilters(new InputFilter[]{filter});
        initTitle(4, R.string.editname_title,new titleClick() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick(View view) {
                submitNewName();
            }
        }, R.string.save_editname);


    }

    @Override
    protected void initListener() {

	}

	@Override
	protected void initPresenter() {

	}

    private void submitNewName() {
        // Blank or whitespace-only input shows a toast and keeps the screen open, but the value
        // returned below is the untrimmed text.
        if(TextUtils.isEmpty(mNickNameEt.getEditableText().toString().trim())){
            ToastUtil.showToast("\u5462\u79f0\u4e0d\u80fd\u4e3a\u7a7a",Toast.LENGTH_SHORT);
        }else{
            Intent intent = new Intent();
            intent.putExtra("PARAM_NICK_NAME",mNickNameEt.getEditableText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Budget in weighted units: 20 ASCII characters, or 10 other characters.
     */
    final int maxLen = 20;
    /**
     * 输入框中输入的text长度限制（中英数字：一个字母或数字长度为1，中文和其它为长度2）
     */
    private InputFilter filter = new InputFilter() {


        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            /*
             * source 新输入字符串
		     * dest 输入之前文本框内容
		     * 字母数字和其他 长度为1
		     * 中文和等全角字符 长度2
		     */
            // 当前文本框长度
            int destCount = 0;

            int i = 0;
            // Sums the weights of the existing text and skips the characters in dstart..dend that
            // this edit replaces. It stops once the total passes maxLen, because any total above
            // the cap already rejects the edit.
            while (destCount <= maxLen && i < dest.length()) {
                // 超过maxLen已经不符合，此处+1容错
                char indexChar = dest.charAt(i++);
                if (i > dstart && i <= dend) {
                    continue;
                }
                if (indexChar < 128) {
                    // 标点，字母，数字，英文，半角
                    destCount += 1;
                } else {
                    // 全角
                    int coefficient = 2;
                    destCount += coefficient;
                }
            }

            // Returning an empty string drops the new input and leaves the existing text
            // unchanged.
            if (destCount > maxLen) {
                // 超过maxLen 返回之前结果，不覆盖
                return "";
            }

            // 粘贴字符
            int pasteCount = 0;
            i = 0;
            // Adds the weights of incoming characters until the total passes the cap, so i ends
            // one past the character that overflowed.
            while (destCount + pasteCount <= maxLen && i < source.length()) {
                char indexChar = source.charAt(i++);
                if (indexChar < 128) {
                    pasteCount += 1;
                } else {
                    pasteCount += 2;
                }
            }

            // Example: the existing text weighs 18 and "xyz" is typed. x gives 19, y gives 20, and
            // z gives 21, so the loop stops with i=3 and "xy" is kept. If the existing text weighs
            // 19 and a two-unit character arrives, i=1 and nothing is inserted.
            if (destCount + pasteCount > maxLen) {
                return source.subSequence(0, i - 1);
            } else {
                // 在有效范围内，覆盖，不考虑格式化粘贴
                return source.subSequence(0, i);
            }
        }
    };






}
