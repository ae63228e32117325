/*
 * Subtype of View.OnClickListener that adds no methods; BaseActivity implements it.
 */
package com.garneno.basemodule;

import android.view.View;

public interface WakeClickLisenter extends View.OnClickListener {
}
