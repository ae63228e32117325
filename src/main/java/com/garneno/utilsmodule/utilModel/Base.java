/*
 * Serializable root of the model classes, whose toString wraps the default Object form.
 */
package com.garneno.utilsmodule.utilModel;

import java.io.Serializable;

public abstract class Base implements Serializable {

    private static final long serialVersionUID = -2012863222730676694L;

    @Override
    public String toString() {
        return "Base [toString()=" + super.toString() + "]";

    }

}
