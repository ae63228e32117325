/*
 * Shows a phone/password login form, keeps the submit button enabled only while both fields are
 * non-empty, toggles password masking, and hands valid input to a lazily created
 * NormalLoginPresenter. BaseFragment hooks create the presenter, inflate and bind the views, then
 * attach click listeners. A success listener passed in from outside is forwarded to the presenter,
 * creating it first if needed. onRelease tears the presenter down and clears the field.
 */
package com.garneno.loginmodule.ui.normallogin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.BaseFragment;
import com.garneno.loginmodule.R;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.widgetmodule.widget.ClearEditText;

import java.lang.ref.WeakReference;

public class NormalLoginFragment extends BaseFragment<BaseActivity> implements View.OnClickListener, NormalLoginContract.View {

    private ClearEditText clet_phone;
    private ClearEditText clet_PassWord;
    private Button btn_submit;
    private View show_password;
    private View hide_password;
    /**
     * True means the password is shown as plain text; initView reads it to pick the starting
     * state, and the two icon clicks flip it.
     */
    private boolean isShowPw = true;

    private NormalLoginContract.Presenter presenter;

    @Override
    protected void initPresenter() {
        // Guarded so a second call, such as the one from setNormalLoginResult, keeps the existing
        // presenter and any listener already set on it.
        if (presenter == null) {
            presenter = new NormalLoginPresenter(this);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fg_normallogin;
    }

    @Override
    protected void initView(android.view.View pParentView) {
        clet_phone = (ClearEditText) pParentView.findViewById(R.id.clet_phone);
        clet_PassWord = (ClearEditText) pParentView.findViewById(R.id.clet_password);
        btn_submit = (Button) pParentView.findViewById(R.id.btn_submit);
        show_password = pParentView.findViewById(R.id.show_password);
        hide_password = pParentView.findViewById(R.id.hide_password);

        // One watcher serves both fields, so an edit in either one re-checks the submit button.
        clet_phone.addTextChangedListener(editWather);
        clet_PassWord.addTextChangedListener(editWather);

        // Plain text pairs with the show_password icon and masked text with hide_password; exactly
        // one of the two is visible at a time.
        if (isShowPw) {
            show_password.setVisibility(android.view.View.VISIBLE);
            hide_password.setVisibility(android.view.View.GONE);
            clet_PassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            clet_PassWord.setSelection(clet_PassWord.getText().length());
        } else {
            show_password.setVisibility(android.view.View.GONE);
            hide_password.setVisibility(android.view.View.VISIBLE);
            clet_PassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            clet_PassWord.setSelection(clet_PassWord.getText().length());
        }
    }

    @Override
    public BaseActivity getBaseAct() {
        // getActivity returns null while the fragment is detached, which is why the presenter
        // checks this value before dismissing its dialog.
        return (BaseActivity) getActivity();
    }

    @Override
    protected void initListener() {
        btn_submit.setOnClickListener(this);
        show_password.setOnClickListener(this);
        hide_password.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View v) {
        String phone = clet_phone.getText().toString();
        String password = clet_PassWord.getText().toString();

        // checkData repeats the emptiness rule from refreshLoginBtnStatus but shows a toast
        // instead of silently doing nothing.
        if(v.getId() == R.id.btn_submit){
            if (checkData(phone, password)) {
                presenter.dologin(phone, password);
            }
        }else if(v.getId() == R.id.show_password){
            // Tapping the visible show_password icon switches to masked input, so the icons swap
            // to match.
            isShowPw = false;
            show_password.setVisibility(android.view.View.GONE);
            hide_password.setVisibility(android.view.View.VISIBLE);
            clet_PassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            clet_PassWord.setSelection(clet_PassWord.getText().length());
        }else if(v.getId() == R.id.hide_password){
            // The reverse toggle restores plain text and the show_password icon.
            isShowPw = true;
            show_password.setVisibility(android.view.View.VISIBLE);
            hide_password.setVisibility(android.view.View.GONE);
            clet_PassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            clet_PassWord.setSelection(clet_PassWord.getText().length());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 校验登陆信息
     */
    private boolean checkData( String pPhone, String pCode) {
        boolean isDataValid = false;
        // Either field being empty fails the check; whitespace-only text passes, because
        // TextUtils.isEmpty checks only for null or zero length.
        if (TextUtils.isEmpty(pPhone) || TextUtils.isEmpty(pCode)) {
            ToastUtil.showToast("用户名或密码不能为空", 0);
        } else {
            isDataValid = true;
        }
        return isDataValid;
    }

    /**
     * A null listener is ignored, so this cannot clear one that is already set; if there is no
     * presenter yet, one is created first so the listener is not lost.
     */
    public void setNormalLoginResult(NormalLoginPresenter.NormalLoginResult pNormalLoginResult) {
        if (presenter != null && pNormalLoginResult != null) {
            presenter.setNormalLoginResult(pNormalLoginResult);
        } else if(presenter == null && pNormalLoginResult != null){
            initPresenter();
            presenter.setNormalLoginResult(pNormalLoginResult);
        }
    }

    /**
     * Shared by both input fields; only afterTextChanged does any work, re-evaluating the submit
     * button from the final text.
     */
    private TextWatcher editWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {

        }

        @Override
        public void onTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {

        }

        @Override
        public void afterTextChanged(Editable pEditable) {
            refreshLoginBtnStatus();
        }
    };

    private void refreshLoginBtnStatus() {
        String username = clet_phone.getText().toString();
        String password = clet_PassWord.getText().toString();
        // Example: phone "138" with an empty password leaves the button disabled; typing a single
        // password character enables it.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    @Override
    public WeakReference<NormalLoginFragment> getViewSelf() {
        // Each call makes a new WeakReference, and every one of them points at this same fragment.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        // Releases the presenter and drops the field; a later setNormalLoginResult builds a fresh
        // presenter that has none of the old listener.
        presenter.onRelease();
        presenter = null;
    }
}
