/*
 * Single-method callback that takes an Intent together with a request code and a start type.
 */
package com.garneno.basemodule;

import android.content.Intent;

public interface IModelConnection {

    void getUniqueUro(Intent intent, int requestCode, int startType);

}
