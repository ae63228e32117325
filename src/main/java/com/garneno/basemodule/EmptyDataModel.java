/*
 * BaseModel with Object as its data type, adding nothing of its own.
 */
package com.garneno.basemodule;

import com.garneno.constantresmodule.constants.BaseModel;

public class EmptyDataModel extends BaseModel<Object> {

}
