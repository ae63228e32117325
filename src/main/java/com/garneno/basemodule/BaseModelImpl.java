/*
 * Model contract that takes a value of type T through setModel, with the ConstantsValue constants
 * in scope.
 */
package com.garneno.basemodule;

import com.garneno.constantresmodule.constants.ConstantsValue;

public interface BaseModelImpl<T> extends ConstantsValue{
    void setModel(T t);
}
