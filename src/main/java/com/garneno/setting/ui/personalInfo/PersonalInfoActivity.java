/*
 * Shows the member profile (avatar, nickname, gender, birthday, weight) and lets each item be
 * changed through a picker, a nickname editor, or a photo capture-and-crop flow. initPresenter
 * creates a PersonalInfoPresenter and asks it to load the profile, and the presenter fills the
 * views through bindDate2View, both after loading and after each accepted edit. Picker callbacks
 * only forward the choice to the presenter, so labels change only when it rebinds. The avatar flow
 * chains activity results: a camera or album result opens ClipImageActivity, whose result carries
 * a Base64 image and a file path that go to uploadHeadImg.
 */
package com.garneno.setting.ui.personalInfo;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.garneno.basemodule.BaseActivity;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.setting.R;
import com.garneno.setting.model.PersonalInfoModel;
import com.garneno.utilsmodule.GlideCircleTransform;
import com.garneno.utilsmodule.PermissionUtils;
import com.garneno.widgetmodule.widget.CircleImageView;
import com.garneno.widgetmodule.widget.GetPhotoPopupWindow;
import com.garneno.widgetmodule.widget.clipimg.ClipImageActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：  个人信息
 */

public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.View {
    private CircleImageView mIvMineHead;
    private LinearLayout mLlMineHead;
    private TextView mTvUsername;
    private RelativeLayout mRlMineUsername;
    private TextView mTvGender;
    private RelativeLayout mRlMineGender;
    private TextView mTvBirthday;
    private RelativeLayout mRlMineBirthday;
    private TextView mTvWeight;
    private RelativeLayout mRlMineWeight;

    /**
     * These request codes share one switch in onActivityResult with
     * GetPhotoPopupWindow.REQUEST_CAMERA and REQUEST_ALBUM, so their values must differ from
     * those.
     */
    private final int RequstSetHaedImg = 0xa1;//裁剪头像请求
    private final int RequstSetUserName = 0xa2;//修改昵称请求
    /**
     * Last birthday bound from the model; toDate reads it to open the date picker on the stored
     * date.
     */
    private String birthdayStr;
    /**
     * Directory given to GetPhotoPopupWindow, computed once when the activity object is
     * constructed.
     */
    private String saveDir = android.os.Environment.getExternalStorageDirectory().getPath() + "/shop/photo";

    private PersonalInfoContract.Presenter presenter;
    private GetPhotoPopupWindow getPhotoPopupWindow;

    @Override
    protected void initData() throws NullPointerException {
        tag = "200045";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_personal_information;
    }

    @Override
    protected void initView() {
        mIvMineHead = (CircleImageView) findViewById(R.id.iv_mine_head);
        mLlMineHead = (LinearLayout) findViewById(R.id.ll_mine_head);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mRlMineUsername = (RelativeLayout) findViewById(R.id.rl_mine_username);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mRlMineGender = (RelativeLayout) findViewById(R.id.rl_mine_gender);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mRlMineBirthday = (RelativeLayout) findViewById(R.id.rl_mine_birthday);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        mRlMineWeight = (RelativeLayout) findViewById(R.id.rl_mine_weight);
        // A single popup instance is shared by the click handler and onActivityResult, which later
        // reads the camera picture path back from it.
        getPhotoPopupWindow = new GetPhotoPopupWindow(this,saveDir);

        //添加title
        initTitle(2,R.string.setting_title);


    }

    @Override
    protected void initListener() {
        mRlMineGender.setOnClickListener(this);
        mRlMineWeight.setOnClickListener(this);
        mRlMineBirthday.setOnClickListener(this);
        mRlMineUsername.setOnClickListener(this);
        mLlMineHead.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new PersonalInfoPresenter(this);
        // Loading starts at once; the profile arrives asynchronously through bindDate2View.
        presenter.getPersonalInfo();
    }

    @Override
    public WeakReference<PersonalInfoActivity> getViewSelf() {
        // Returns a new weak reference on each call; the presenter dereferences it to show and
        // dismiss the loading dialog.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.rl_mine_gender) {
            showGenderPickView(mTvGender.getText().toString().trim());

        } else if (i == R.id.rl_mine_weight) {
            // The preselected weight comes from the view tag set by bindDate2View, not from the
            // label text. It is 0 until a weight has been bound, and showWeightPickView treats 0
            // as out of range.
            int weight = 0;
            if (mTvWeight.getTag() != null) {
                weight = (int) mTvWeight.getTag();
            }
            showWeightPickView(weight);

        } else if (i == R.id.rl_mine_birthday) {
            showDatePickView();

        } else if (i == R.id.rl_mine_username) {
            Intent intent = new Intent(this, EditNickNameActivity.class);
            // The current label is passed so the editor opens pre-filled; the edited name comes
            // back under the same key in onActivityResult.
            intent.putExtra("PARAM_NICK_NAME",mTvUsername.getText().toString());
            startActivityForResult(intent, RequstSetUserName);

        } else if (i == R.id.ll_mine_head) {
            /*
			 * 上传头像
			 */
            if (PermissionUtils.isPermissionGranted(Manifest.permission.CAMERA, this)) {
                getPhotoPopupWindow.initPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getPhotoPopupWindow.toShowWindow(findViewById(R.id.ll_root_view), Gravity.BOTTOM);

            } else {
                PermissionUtils.requestPermissions(this, 1, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //has permission
                        getPhotoPopupWindow.initPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        getPhotoPopupWindow.toShowWindow(findViewById(R.id.ll_root_view), Gravity.BOTTOM);
                    }
                    @Override
                    public void onPermissionDenied() {
                        //has't permission
                        PermissionUtils.showPermissionManagerDialog(PersonalInfoActivity.this, "\u76f8\u673a", "");
                    }
                }, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void bindDate2View(PersonalInfoModel.DataBean.MemberDetailsBean memberDetails) {
        // If the profile has no nickname, the name from AccountManager is used; if both are empty
        // the label keeps its earlier text.
        if (!TextUtils.isEmpty(memberDetails.getUserName())) {
            mTvUsername.setText(memberDetails.getUserName());
        } else if(!TextUtils.isEmpty(AccountManager.getInstance().getName())) {
            mTvUsername.setText(AccountManager.getInstance().getName());
        }

        // An empty gender name leaves the previous label unchanged.
        if (!TextUtils.isEmpty(memberDetails.getGenderName())) {
            mTvGender.setText(memberDetails.getGenderName());
        }
        birthdayStr = memberDetails.getBirthday();
        if (TextUtils.isEmpty(birthdayStr)) {
            mTvBirthday.setText(getResources().getString(R.string.init_birthday));
        } else {
            mTvBirthday.setText(birthdayStr);
        }

        //weight
        if (memberDetails.getWeight() > 0) {
            mTvWeight.setText(memberDetails.getWeight() + "KG");
            mTvWeight.setTag(memberDetails.getWeight());
        }

        //头像
        if(!TextUtils.isEmpty(memberDetails.getHeadImg_LoaclFile())) {
            Glide.with(this)
                    .load(new File(memberDetails.getHeadImg_LoaclFile()))
                    .placeholder(R.drawable.ic_avatar)
                    .dontAnimate()
                    .dontAnimate()
                    .bitmapTransform(new GlideCircleTransform(this))
                    .into(mIvMineHead);

        } else if (!TextUtils.isEmpty(memberDetails.getHeadImg())){
            Glide.with(this)
                    .load(memberDetails.getHeadImg())
                    .placeholder(R.drawable.ic_avatar)
                    .dontAnimate()
                    .bitmapTransform(new GlideCircleTransform(this))
                    .into(mIvMineHead);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; each case relies on its own null and extra checks to skip
        // empty results.
        switch (requestCode) {
            case RequstSetUserName://修改昵称
                if(data!=null && data.hasExtra("PARAM_NICK_NAME")){
                    String userName = data.getStringExtra("PARAM_NICK_NAME");
                    // Empty names are dropped here as well as in EditNickNameActivity.
                    if(!TextUtils.isEmpty(userName) && presenter != null) {
                        presenter.uploadUserName(userName);
                    }
                }
                break;

            case RequstSetHaedImg://裁剪头像返回
                // The crop screen returns the Base64 of the cropped image, which is uploaded, and
                // its file path, which the model keeps after success.
                if(data!=null && data.hasExtra(ClipImageActivity.ImageBasa64hKey)){
                    String base64 = data.getStringExtra(ClipImageActivity.ImageBasa64hKey);
                    if(presenter != null) {
                        presenter.uploadHeadImg(base64, data.getStringExtra(ClipImageActivity.ImagePathKey));
                    }
                }
                break;

            case GetPhotoPopupWindow.REQUEST_CAMERA://相机返回
                // The camera result is read from the path the popup kept, not from the returned
                // Intent, and cropping starts only if that file exists.
                if (!TextUtils.isEmpty(getPhotoPopupWindow.getPicPath())) {
                    String picPath = getPhotoPopupWindow.getPicPath();
                    File tFile = new File(picPath);
                    if (tFile.exists()) {
                        Intent intent = new Intent(this, ClipImageActivity.class);
                        intent.putExtra(ClipImageActivity.ImagePathKey, picPath);
                        startActivityForResult(intent, RequstSetHaedImg);
                    }
                }
                break;

            case GetPhotoPopupWindow.REQUEST_ALBUM://相册
                if (data != null) {
                    // For the album, the picture path is extracted from the returned Intent.
                    String picPath = getPhotoPopupWindow.getUrls(data);
                    if (!TextUtils.isEmpty(picPath)) {
                        Intent intent = new Intent(this, ClipImageActivity.class);
                        intent.putExtra(ClipImageActivity.ImagePathKey, picPath);
                        startActivityForResult(intent, RequstSetHaedImg);
                    }
                }
                break;
        }
    }



    //自定义弹窗性别选择器
    private void showGenderPickView(String gender) {
        // Despite its name, this list holds the two gender options. Index 0 or 1 is what
        // upLoadGender receives, and those are the only values getGenderPara sends.
        ArrayList<String> weights = new ArrayList<>();
        weights.add("\u7537");
        weights.add("\u5973");
        OptionsPickerView pvGender = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (presenter != null) {
                    presenter.upLoadGender(options1);
                }
            }
        }).setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .build();
        pvGender.setPicker(weights);
        // Index 1 is preselected only when the label equals the second option; any other text
        // leaves index 0.
        if (gender.equals("\u5973")) {
            pvGender.setSelectOptions(1);
        }
        pvGender.show();

    }

    //自定义弹窗体重选择器
    private void showWeightPickView(int weight) {
        // The options run from 20 to 100 inclusive (81 entries), so index = weight - 20. For
        // example, a bound weight of 65 selects index 45. A weight of exactly 20 or 100, or one
        // outside that range, falls back to index 40, which is 60 KG.
        int minValue = 20;
        int maxValue = 100;
        int selectId = 40;
        ArrayList<Integer> weights = new ArrayList<>();
        for (int i = minValue; i <= maxValue; i++) {
            weights.add(i);
        }
        if (weight > minValue && weight < maxValue) {
            selectId = weight - minValue;
        }
        OptionsPickerView pvWeight = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (presenter != null) {
                    // The chosen index is mapped back to its kilogram value through the list.
                    presenter.upLoadWeight(weights.get(options1));
                }
            }
        }).setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .setLabels("KG", "KG", "KG")
                .build();
        pvWeight.setPicker(weights);
        pvWeight.setSelectOptions(selectId);
        pvWeight.show();
    }

    //自定义弹窗日期选择器
    private void showDatePickView() {
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        // Because Calendar months are zero-based, month argument 1 places both range bounds on
        // February 1.
        startDate.set(1910, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);
        //当前选中日期
        Calendar selectDate = Calendar.getInstance();
        // toDate supplies a fallback date when the birthday is empty or cannot be parsed.
        selectDate.setTime(toDate());

        TimePickerView pvDate = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (presenter != null) {
                    presenter.uploadDate(date);
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setOutSideCancelable(true)
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .build();

        pvDate.show();

    }

    /**
     * Parses birthdayStr with yyyy-MM-dd; unpadded text such as "1990-5-3" from the model still
     * parses. An empty birthday gives the fixed default date. A parse failure returns the current
     * date, because parse starts as new Date() and the finally block returns it.
     */
    private Date toDate() {
        Date parse = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if(!TextUtils.isEmpty(birthdayStr)){
                parse = sdf.parse(birthdayStr.trim());
            }else{
                parse = sdf.parse("1992-01-01");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            return parse;
        }
    }

}
