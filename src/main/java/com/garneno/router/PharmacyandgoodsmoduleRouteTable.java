package com.garneno.router;

import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsActivity;
import com.garneno.pharmacyandgoodsmodule.orderresult.OrderResultsFragment;

import java.util.Map;

/**
 * Route table for this module. Values are Class<?>, so a fragment is registered the same way as an
 * activity.
 */
public class PharmacyandgoodsmoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // Any caller that casts the routed result to Intent cannot use this fragment entry.
        routes.put("haoyaoshi://toOrderResults", OrderResultsFragment.class);
        routes.put("haoyaoshi://toGoodsDetails", GoodsActivity.class);
    }
}
