/*
 * Shows the quick-login fragment inside a centered dialog. It can be closed by the close icon, the
 * fragment's cancel button or a touch outside. When the fragment reports success, the dialog
 * dismisses itself and then notifies the optional DialogLoginCallBack. Dismissing hides the soft
 * keyboard, and destroying the view removes the inner fragment.
 */
package com.garneno.loginmodule.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.appcompat.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garneno.loginmodule.ui.quicklogin.QuickLoginFragment;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginPresenter;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.DensityUtil;
import com.garneno.utilsmodule.KeyBoardUtils;

/**
 * Needed because of the constructor that takes a callback. When the system re-creates this
 * fragment it uses the no-argument constructor, so the callback is null and success then only
 * dismisses.
 */
@SuppressLint("ValidFragment")
public class LoginDialog extends DialogFragment{
    private DialogLoginCallBack dialogLoginCallBack;
    private QuickLoginFragment quickLoginFragment;

    public LoginDialog() {
    }

    /**
     * The callback may be null; success is reported only when one was given.
     */
    public LoginDialog(DialogLoginCallBack dialogLoginCallBack){
        this.dialogLoginCallBack = dialogLoginCallBack;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_Theme_AppCompat_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation and relies on the dialog object already existing at this point.
        initSet();
        View view = inflater.inflate(com.garneno.loginmodule.R.layout.df_quicklogin, container,false);
        initView(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity()!=null){
            KeyBoardUtils.hideSoftInput(getActivity());
        }
    }

    /**
     * 背景可以触摸取消
     */
    private void initSet(){
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void initView(View view) {
        ImageView close = (ImageView) view.findViewById(com.garneno.loginmodule.R.id.iv_close_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        quickLoginFragment = (QuickLoginFragment) getFragmentManager().findFragmentById(com.garneno.loginmodule.R.id.fg_qk_login);
        quickLoginFragment.showCancelBtn(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dismissal happens before the callback, so the callback runs while the dialog is already
        // closing.
        quickLoginFragment.setQuickLoginResult(new QuickLoginPresenter.QuickLoginResult() {
            @Override
            public void onSuccess4quick() {
                dismiss();
                if (dialogLoginCallBack!=null){
                    dialogLoginCallBack.onSuccess();
                }
            }
        });
        view.findViewById(com.garneno.loginmodule.R.id.rl_login_dialog).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the dialog's root records the current time in a shared static
                // field. Returning false lets the touch continue to the child views.
                ApplicationForModule.touchingTime = System.currentTimeMillis();
                return false;
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (quickLoginFragment != null) {
            // commitAllowingStateLoss lets the removal run even after state was saved, but then
            // the removal may not be kept if state is restored.
            getFragmentManager().beginTransaction().remove(quickLoginFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setFullWidth();
    }

    private void setFullWidth(){
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // 宽度需要自己设定
        params.width =  DensityUtil.dip2px(getResources().getDimension(com.garneno.loginmodule.R.dimen.spacing_login_status_dialog_width));
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }
    public interface DialogLoginCallBack{
        void onSuccess();
    }
}
