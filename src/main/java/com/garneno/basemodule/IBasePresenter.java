/*
 * Lifecycle callbacks a presenter gets from its host screen, plus onRelease for teardown;
 * BasePresenter gives empty defaults.
 */
package com.garneno.basemodule;

import android.content.Intent;

import com.garneno.constantresmodule.constants.ConstantsValue;

public interface IBasePresenter extends ConstantsValue{

    void onStart();

    void onStop();

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRelease();
}
