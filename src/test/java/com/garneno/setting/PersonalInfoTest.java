/*
 * Edits every profile field from PersonalInfoActivity and checks the values both on screen and as
 * the server stores them. Gender, weight and birthday go through picker dialogs that pick() turns
 * and confirms. The nickname and the avatar go through child activities built by Robolectric,
 * whose results answer() feeds back to the profile screen. Finally the profile is fetched through
 * the app's own Retrofit API to confirm what the server kept.
 */
package com.garneno.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.setting.httpapi.SettingHttpApi;
import com.garneno.setting.model.PersonalInfoModel;
import com.garneno.setting.ui.personalInfo.EditNickNameActivity;
import com.garneno.setting.ui.personalInfo.PersonalInfoActivity;
import com.garneno.widgetmodule.widget.clipimg.ClipImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoTest extends SettingTestBase {

    /** Turns the wheels of the picker dialog just opened to these values and confirms. */
    private static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        // views() returns the dialog's number pickers in layout order, so values[i] sets the i-th
        // wheel.
        List<NumberPicker> wheels = views(d.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        clickButton(d, "确定");
    }

    /** Hands the activity the result of the activity it started last. */
    private static Intent answer(Activity a, Activity started) {
        // Takes the request off the queue and pairs it with the child's result code and data, as
        // the framework would on return; the child must already have set its result.
        Intent request = shadowOf(a).getNextStartedActivity();
        Intent result = shadowOf(started).getResultIntent();
        shadowOf(a).receiveResult(request, shadowOf(started).getResultCode(), result);
        return result;
    }

    @Test
    public void changesAreSavedOnTheServerAndShown() throws Exception {
        loginAs("lisi", "lisi5678");
        final PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        final View root = a.getWindow().getDecorView();
        waitFor(() -> "李四".equals(text(root, R.id.tv_username)));
        // Before any birthday is set, the row shows the placeholder string resource.
        assertEquals(a.getString(R.string.init_birthday), text(root, R.id.tv_birthday));

        a.findViewById(R.id.rl_mine_gender).performClick();
        pick(1);
        waitFor(() -> "女".equals(text(root, R.id.tv_gender)));
        a.findViewById(R.id.rl_mine_weight).performClick();
        pick(50);                                                   // 20 + 50
        waitFor(() -> "70KG".equals(text(root, R.id.tv_weight)));
        a.findViewById(R.id.rl_mine_birthday).performClick();
        pick(1990, 5, 3);
        waitFor(() -> "1990-5-3".equals(text(root, R.id.tv_birthday)));

        // nickname: EditNickNameActivity refuses an empty one, else hands it back
        a.findViewById(R.id.rl_mine_username).performClick();
        // Peeked rather than taken, so answer() can remove this same request later.
        Intent edit = shadowOf(a).peekNextStartedActivity();
        assertEquals("李四", edit.getStringExtra("PARAM_NICK_NAME"));
        EditNickNameActivity e = Robolectric.buildActivity(EditNickNameActivity.class, edit).setup().get();
        EditText name = e.findViewById(R.id.name);
        assertEquals("李四", name.getText().toString());
        // A blank of one space counts as empty.
        name.setText(" ");
        e.findViewById(R.id.tv_base_right).performClick();
        assertEquals("呢称不能为空", toast());
        assertFalse(e.isFinishing());
        name.setText("小张");
        e.findViewById(R.id.tv_base_right).performClick();
        answer(a, e);
        waitFor(() -> "小张".equals(text(root, R.id.tv_username)));

        // avatar: album through the popup, cropped by ClipImageActivity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.ll_mine_head).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // A real 400x300 JPEG gives the album pick and the crop screen an image they can decode.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pickRequest = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickRequest.getAction());
        // The album result is returned as a file URI, which leads the profile screen to start the
        // crop activity.
        shadowOf(a).receiveResult(pickRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Peeked again, so answer() consumes it after cropping.
        Intent clip = shadowOf(a).peekNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        ClipImageActivity c = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        c.findViewById(R.id.tv_ok).performClick();
        answer(a, c);
        waitForHttp();

        // Reads the profile from the server directly, so the assertions check stored values and
        // not the views.
        PersonalInfoModel.DataBean.MemberDetailsBean saved = HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class)
                .getPersonalInfo(true).execute().body().getData().getMemberDetails();
        assertEquals("小张", saved.getUserName());
        assertEquals("女", saved.getGenderName());
        // 70 matches the weight screen: a wheel value of 50 shown as 70KG.
        assertEquals(70, saved.getWeight());
        assertEquals("1990-5-3", saved.getBirthday());
        // The uploaded avatar is stored under a name ending in .jpg.
        assertTrue(saved.getHeadImg().endsWith(".jpg"));
    }
}
