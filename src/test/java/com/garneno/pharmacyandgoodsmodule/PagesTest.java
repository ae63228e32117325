/*
 * Tests three screens of the module that are opened on their own: the city service-area picker,
 * the full-screen photo gallery and the quantity dialog. Image checks read what Glide was asked to
 * load from the ImageView's tag instead of the drawn bitmap. RecyclerViews are measured and laid
 * out by hand so item views exist to click. The quantity test sets the number field's text
 * directly and reads back the clamped value after each change.
 */
package com.garneno.pharmacyandgoodsmodule;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.ShopTestBase;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsDialogActivity;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.CityGeoFenceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static com.garneno.pharmacyandgoodsmodule.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The stand-alone screens of the module: service areas, photo gallery, quantity dialog. */
public class PagesTest extends ShopTestBase {

    /** The address of the image Glide was last asked to load into this view. */
    private static String loading(ImageView v) {
        // Glide keeps its request in the view's tag, and its "model" field is the loaded address.
        // The cast to Object selects String.valueOf(Object); otherwise the generic return could be
        // inferred as char[].
        return String.valueOf((Object) ReflectionHelpers.getField(v.getTag(), "model"));
    }

    @Test
    public void cityServiceAreasShowTheTappedCitysPicture() throws Exception {
        CityGeoFenceActivity a = Robolectric.buildActivity(CityGeoFenceActivity.class).setup().get();
        RecyclerView cities = a.findViewById(rv_cities);
        waitFor(() -> cities.getAdapter() != null);
        // The stub server knows two cities; the first one's picture shows before any tap.
        assertEquals(2, cities.getAdapter().getItemCount());
        ImageView photo = a.findViewById(photo_view);
        assertTrue(loading(photo).endsWith("geofence/wuhan.png"));
        // An unattached RecyclerView has no item views until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null.
        cities.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 300, 800);
        TextView second = (TextView) cities.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("北京市", second.getText().toString());
        second.performClick();
        assertTrue(loading(photo).endsWith("geofence/beijing.png"));
    }

    @Test
    public void photoGalleryShowsThePassedPicturesWithIOfN() {
        // Three picture addresses and a start position of 1; the indicator shows position plus one
        // over the count, so it starts at "2/3".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsPhotoActivity.class)
                .putExtra("goods_detail_img_url", new ArrayList<>(Arrays.asList("goods/1001_1.jpg", "goods/1001_2.jpg", "goods/1001_3.jpg")))
                .putExtra("goods_detail_img_position", 1);
        GoodsPhotoActivity a = Robolectric.buildActivity(GoodsPhotoActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(com.garneno.pharmacyandgoodsmodule.R.id.pager);
        TextView indicator = a.findViewById(text_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("2/3", indicator.getText().toString());
        // Paging updates the indicator: item 2 gives "3/3", item 0 gives "1/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", indicator.getText().toString());
    }

    @Test
    public void quantityDialogKeepsTheNumberWithinOneAndTheStockAndReturnsIt() {
        // Stock is 5 and the starting number is 4, so the first plus gives 5 and the second is
        // held at the stock.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDialogActivity.class).putExtra("store", 5).putExtra("cNum", 4);
        GoodsDialogActivity a = Robolectric.buildActivity(GoodsDialogActivity.class, i).setup().get();
        TextView number = a.findViewById(et_number);
        a.findViewById(iv_plus).performClick();
        a.findViewById(iv_plus).performClick();
        assertEquals("5", number.getText().toString());
        // A typed number above the stock is replaced by the stock.
        number.setText("9");
        assertEquals("5", number.getText().toString());
        // Eleven digits do not fit in an int; the field still settles on the stock, 5.
        number.setText("99999999999");
        assertEquals("5", number.getText().toString());
        // Zero and an emptied field both settle on 1, and minus cannot go below 1.
        number.setText("0");
        assertEquals("1", number.getText().toString());
        a.findViewById(iv_minus).performClick();
        assertEquals("1", number.getText().toString());
        number.setText("");
        assertEquals("1", number.getText().toString());
        // Two pluses from 1 give 3, which the sure button returns under "cNum" with result code 1.
        a.findViewById(iv_plus).performClick();
        a.findViewById(iv_plus).performClick();
        a.findViewById(bt_sure).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("cNum", 0));

        // out of stock: a typed number settles on 1
        Intent none = new Intent(RuntimeEnvironment.getApplication(), GoodsDialogActivity.class).putExtra("store", 0).putExtra("cNum", 1);
        TextView empty = Robolectric.buildActivity(GoodsDialogActivity.class, none).setup().get().findViewById(et_number);
        empty.setText("2");
        assertEquals("1", empty.getText().toString());
    }
}
