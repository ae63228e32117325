package com.garneno.yaodian.shop.set.pharmacy;

import com.garneno.constantresmodule.constants.PharmacyModel;

/**
 * Host of SearchSuggestionFragment: told which pharmacy the operator picked.
 */
public interface OnKeywordsClickCallback {
    void onClick(PharmacyModel.DataBean.Pharmacy pharmacy);
}
