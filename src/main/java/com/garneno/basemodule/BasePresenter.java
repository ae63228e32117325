/*
 * Base presenter that holds the view given to its constructor and a model that subclasses set
 * later through setModelImpl. onRelease clears only the model and keeps the view reference; the
 * lifecycle callbacks are empty hooks to override.
 */
package com.garneno.basemodule;

import android.content.Intent;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends BaseView, K extends BaseModelImpl> implements IBasePresenter {

    private T mBaseView;
    private K mBaseModelImpl;

    public BasePresenter(T pBaseView) {
        this.mBaseView = pBaseView;
    }

    public T getPView() {
        return mBaseView;
    }

    @Deprecated
    public WeakReference<T> getWeakPView() {
        // Each call wraps the held strong reference in a new WeakReference, so the presenter
        // itself still keeps the view alive.
        return new WeakReference<>(mBaseView);
    }

    public K getPModelImpl() {
        return mBaseModelImpl;
    }

    protected void setModelImpl(K pBaseModel) {
        this.mBaseModelImpl = pBaseModel;
    }
//    view释放的时候置空model
    @Override
    public void onRelease() {
        releaseModelImpl();
    }

    protected void releaseModelImpl() {
        mBaseModelImpl = null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void executeDataToView (int from){

    }
}
