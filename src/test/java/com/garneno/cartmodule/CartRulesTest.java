/*
 * Unit tests for two pieces of cart logic that need no screen. Gson parses a fixed cart reply,
 * `CartExe.exeCart` flattens its classes into one list of typed rows, and `getUnGoodPositions`
 * returns the indexes of the rows that are not goods. `OrderSuccModel.getOrderDelivery` turns a
 * delivery's shipping id, and for some ids its name or its time window, into the text shown after
 * an order.
 */
package com.garneno.cartmodule;

import com.garneno.cartmodule.orderresult.OrderSuccModel;
import com.google.gson.Gson;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class CartRulesTest {

    /**
     * Two classes: the first has one pharmacy, one activity and two goods, and the second goods
     * has no isSelected. The second class has an empty pharmacy list, so it can only yield its own
     * header row.
     */
    private static final String CART = "{\"status\":0,\"data\":{\"listCartClass\":["
            + "{\"cartClassType\":1,\"cartClassName\":\"在售\",\"listCartPharmacy\":["
            + "{\"pharmacyId\":1455,\"pharmacyName\":\"A\",\"isSelected\":1,\"listActivity\":["
            + "{\"activityId\":5,\"activityName\":\"满赠\",\"listCart\":["
            + "{\"goodsId\":1001,\"name\":\"g1\",\"productNum\":2,\"price\":3.5,\"isSelected\":1},"
            + "{\"goodsId\":1002,\"name\":\"g2\",\"productNum\":1,\"price\":9}]}]}]},"
            + "{\"cartClassType\":2,\"cartClassName\":\"缺货\",\"listCartPharmacy\":[]}]}}";

    @Test
    public void cartIsFlattenedIntoClassPharmacyActivityAndGoodsRowsInOrder() {
        List<CartModel.DataBean.ListCartClassBean> classes =
                new Gson().fromJson(CART, CartModel.class).getData().getListCartClass();
        List<CartExe> rows = CartExe.exeCart(classes);
        List<Integer> types = new ArrayList<>();
        for (CartExe row : rows) {
            types.add(row.getType());
        }
        // Rows come out depth first as class 1, pharmacy 2, activity 3, then one goods row 4 per
        // goods. The empty second class adds just a header, giving six rows.
        assertEquals(Arrays.asList(1, 2, 3, 4, 4, 1), types);
        // Row 4 is the second goods, and it carries the pharmacy id and activity id of the rows
        // above it.
        assertEquals("g2", rows.get(4).getName());
        assertEquals(1455L, rows.get(4).getPharmacyId());
        assertEquals(5, rows.get(4).getActivityId());
        assertEquals("缺货", rows.get(5).getCartClassName());
        // The non-goods rows are the class, pharmacy and activity at 0 to 2 and the second class
        // header at 5; goods rows 3 and 4 are left out.
        assertArrayEquals(new Integer[]{0, 1, 2, 5}, CartExe.getUnGoodPositions(classes));
    }

    @Test
    public void deliveryTextFollowsTheShippingId() {
        OrderSuccModel.DataBean.Delivery delivery = new OrderSuccModel().new DataBean().new Delivery();
        delivery.setShippingId(6);
        assertEquals("约 2-5天送达", new OrderSuccModel().getOrderDelivery(delivery));
        delivery.setShippingId(9);
        delivery.setShippingName("药店自送");
        assertEquals("药店自送", new OrderSuccModel().getOrderDelivery(delivery));
        delivery.setShippingId(1);
        assertEquals("", new OrderSuccModel().getOrderDelivery(delivery));
        delivery.setShippingId(7);
        delivery.setShippingTimeMin("0");
        delivery.setShippingTimeMax("48");
        // For id 7 the text is the date reached by adding the maximum hours to now, so 48 gives
        // the day two days ahead in yyyy-MM-dd.
        String inTwoDays = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 48 * 3600_000L));
        assertEquals("约 " + inTwoDays + "送达", new OrderSuccModel().getOrderDelivery(delivery));
    }
}
