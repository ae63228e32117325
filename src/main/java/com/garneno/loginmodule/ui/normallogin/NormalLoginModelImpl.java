/*
 * Stores the Account handed to setModel; the presenter attaches it as the normal-login model.
 */
package com.garneno.loginmodule.ui.normallogin;

import com.garneno.constantresmodule.constants.Account;

public class NormalLoginModelImpl implements NormalLoginContract.ModelImpl {
    private Account account;

    @Override
    public void setModel(Account pModel) {
        account = pModel;
    }
}
