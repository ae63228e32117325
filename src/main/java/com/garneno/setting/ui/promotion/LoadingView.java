/*
 * Holds the bottom loading row; when the adapter binds it, it requests the next page.
 */
package com.garneno.setting.ui.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** 
* ClassName: LoadingView 
* Description: 加载下一页的viewholder 
*/
public class LoadingView extends RecyclerView.ViewHolder {

    public LoadingView(View itemView) {
        super(itemView);
    }
}
