/*
 * Lets the user crop an image file given by path and sends the crop back to the caller. onCreate
 * reads the path extra, shows the image in a ClipImageLayout, and wires the cancel and OK buttons.
 * OK takes the current crop, scales it to 200 by 200 pixels and overwrites the file at the same
 * path with it as a JPEG. It then finishes with the file's Base64 text and the path. Cancel, or a
 * failed write, finishes without that data.
 */
package com.garneno.widgetmodule.widget.clipimg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garneno.utilsmodule.FileUtils;
import com.garneno.widgetmodule.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：图片裁剪页面
 */

public class ClipImageActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Extra key used both for the incoming image path and for the path echoed back in the result.
     */
    public static final String ImagePathKey = "ImagePathKey";
    public static final String ImageBasa64hKey = "ImageBasa64hKey";
    private String path;
    private ClipImageLayout mCilClipImg;
    private TextView mTvCancle;
    private TextView mTvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_image_layout);
        initData();
        initView();
        initListener();
    }

    /**
     * 获取参数
     */
    private void initData() {
        Intent intent = getIntent();
        // An extra that is present but empty leaves path null, so the view shows no image and OK
        // does nothing.
        if (intent.hasExtra(ClipImageActivity.ImagePathKey) && !intent.getStringExtra(ClipImageActivity.ImagePathKey).isEmpty()) {
            path = intent.getStringExtra(ClipImageActivity.ImagePathKey);
        }
    }

    private void initView() {
        mCilClipImg = (ClipImageLayout) findViewById(R.id.cil_clipImg);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvOk = (TextView) findViewById(R.id.tv_ok);

        // Given in dp; the layout converts it to pixels before passing it to its children.
        mCilClipImg.setmHorizontalPadding(20);
        if (!TextUtils.isEmpty(path)) {
            mCilClipImg.setImageFile(path);
        }
    }

    private void initListener() {
        mTvCancle.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancle) {
            this.finish();
        } else if (id == R.id.tv_ok) {
            //裁剪图片后直接回传
            getClipImageBase64();
        }
    }


    /***************** 裁剪图片 **********************/
    /**
     * 保存裁剪之后的图片数据 并把图片转化成Base64后回传
     */
    private void getClipImageBase64() {
        // With no path there is nowhere to save, so the tap is ignored and the activity stays
        // open.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File dirFile = new File(path);
        Bitmap clipImageBitmap = mCilClipImg.clip();
        // Output is always 200 by 200 pixels whatever the crop size, with no filtering.
        Bitmap bitmap = Bitmap.createScaledBitmap(clipImageBitmap, 200, 200, false);
        BufferedOutputStream bufferedOutputStream = null;
        boolean saved = false;
        try {
            // The source image is deleted and replaced, so the crop ends up at the same path.
            if (dirFile.exists()) {
                dirFile.delete();
            }
            dirFile.createNewFile();
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(dirFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bufferedOutputStream);
            bufferedOutputStream.flush();
            saved = true;
        } catch (IOException e) {
            dirFile.delete();
            e.printStackTrace();
        } finally {
            // Recycled in every case; only the file on disk is used after this point.
            if (bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();;
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    // A failed close may leave the JPEG incomplete, so it is treated like a failed
                    // write.
                    saved = false;
                    dirFile.delete();
                    e.printStackTrace();
                }
            }
        }
        if (!saved) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Reads the just-written file back from disk, so the Base64 matches exactly what was
        // saved.
        String bas64Image = FileUtils.fileToBase64(path);
        Intent serverResult = new Intent();
        serverResult.putExtra(ImageBasa64hKey,bas64Image);
        serverResult.putExtra(ImagePathKey,path);
        setResult(RESULT_OK,serverResult);
        finish();
    }
}
