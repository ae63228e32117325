/*
 * Popup that lets the user take a photo with the camera or pick one from the gallery. Results
 * arrive in the host activity's onActivityResult under REQUEST_CAMERA or REQUEST_ALBUM. Images are
 * kept under saveDir. For a camera result the caller reads getPicPath, because the camera writes
 * straight to the file prepared before launch. For a gallery result the caller passes the returned
 * Intent to getUrls, which copies the chosen image into a new file and returns its path.
 */
package com.garneno.widgetmodule.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.garneno.widgetmodule.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择头像弹窗：拍照 / 从相册选择 / 取消。结果回到 activity 的 onActivityResult
 */
public class GetPhotoPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Request codes that the host activity matches in onActivityResult to tell the two sources
     * apart.
     */
    public static final int REQUEST_CAMERA = 241;
    public static final int REQUEST_ALBUM = 242;
    private Activity activity;
    private String saveDir;
    /**
     * Set only when the camera is launched; it is null or stale after a gallery pick.
     */
    private String picPath;

    public GetPhotoPopupWindow(Activity activity, String saveDir) {
        super(activity);
        this.activity = activity;
        this.saveDir = saveDir;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_get_photo, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // 点击面板外的半透明区域关闭
        view.setOnClickListener(this);
        setContentView(view);
        setFocusable(true);
        // A background drawable is what lets the focusable popup close on outside touches; this
        // one is half-transparent black.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * Must be called before toShowWindow, because the size is not set in the constructor.
     */
    public void initPopupWindow(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void toShowWindow(View parent, int gravity) {
        showAtLocation(parent, gravity, 0, 0);
    }

    public String getPicPath() {
        return picPath;
    }

    /**
     * 相册返回的图片复制到 saveDir 下，返回副本路径（裁剪结果会写回该路径，不改动相册原图）
     */
    public String getUrls(Intent data) {
        Uri uri = data.getData();
        if (uri == null) return null;
        // Each call makes a new file named by the current time, so earlier copies are never
        // overwritten.
        File file = newFile("album_");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Streams in 8 KB chunks until read returns -1, so images of any size are copied
            // without loading them whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The mkdirs result is ignored. If the folder cannot be made, the later write fails, and
     * getUrls returns null.
     */
    private File newFile(String prefix) {
        File dir = new File(saveDir);
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onClick(View v) {
        // Every click closes the popup first, including Cancel and taps on the dimmed background.
        dismiss();
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            File file = newFile("camera_");
            // Recorded before launch because the camera's result Intent does not carry the path;
            // the caller reads it back through getPicPath.
            picPath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // 输出地址同时放进 ClipData 并授予写权限，相机应用才能写入该文件
            intent.setClipData(ClipData.newRawUri(null, uri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else if (id == R.id.btn_pick_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }
}
