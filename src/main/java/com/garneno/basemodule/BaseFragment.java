package com.garneno.basemodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments, the counterpart of BaseActivity. onCreateView fixes the order of
 * the subclass hooks: initData gets the arguments before any view exists, then the layout is
 * inflated and initView, initListener and initPresenter run.
 */
public abstract class BaseFragment<T extends BaseActivity> extends Fragment implements View.OnClickListener {

    public final String TAG = getClass().getSimpleName();
    protected String pageId = "-1";
    protected String tag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData(getArguments());
        View view = inflater.inflate(setContentLayout(), container, false);
        initView(view);
        initListener();
        initPresenter();
        return view;
    }

    /**
     * The arguments are null when the fragment was created without any.
     */
    protected void initData(Bundle arguments) {
    }

    protected abstract int setContentLayout();

    protected abstract void initView(View parentView);

    protected abstract void initListener();

    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    public T getBaseAct() {
        return (T) getActivity();
    }

    @Override
    public void onClick(View v) {
    }
}
