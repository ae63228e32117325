/*
 * Defines the three roles of the personal-info screen. The view rebinds member details, the
 * presenter loads the profile and uploads one field at a time, and the model builds request
 * parameters and applies accepted changes to its cached details. Each field has a pair of model
 * methods: a get...Para that builds the request map before the call, and an upload...Info that
 * updates the cache after the server accepts it.
 */
package com.garneno.setting.ui.personalInfo;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.setting.model.PersonalInfoModel;

import java.util.Date;
import java.util.Map;

public interface PersonalInfoContract {

    interface View extends BaseView<PersonalInfoActivity> {
        void bindDate2View(PersonalInfoModel.DataBean.MemberDetailsBean memberDetailsBean);
    }

    abstract class Presenter extends BasePresenter<View,ModelImpl> {
        public Presenter(View pBaseView) {
            super(pBaseView);
        }
        public abstract void getPersonalInfo();//获取个人信息
        public abstract void upLoadGender(int index);//上传性别
        public abstract void upLoadWeight(int weight);//上传体重
        public abstract void uploadDate(Date date);//上传出生日期
        public abstract void uploadUserName(String userName);//上传userName
        public abstract void uploadHeadImg(String base64,String headImgLocalFile);//上传头像
    }

    interface ModelImpl extends BaseModelImpl<PersonalInfoModel> {
        /**
         * Returns true only when the response carried member details that can be bound.
         */
        boolean setMemberDetailsBean(PersonalInfoModel personalInfoModel);
        PersonalInfoModel.DataBean.MemberDetailsBean getMemberDetailsBean();

        Map<String, String> getGenderPara(int index);
        boolean uploadGenderInfo(int index);

        Map<String, String> getWeightPara(int index);
        boolean uploadWeightInfo(int index);

        Map<String, String> getDatePara(Date date);
        boolean uploadDateInfo(Date date);

        Map<String, String> getUserNamePara(String userName);
        boolean uploadUserNameInfo(String userName);

        Map<String, String> getHeadImgePara(String base64);
        /**
         * Receives the local file path of the cropped avatar, not the Base64 data that was sent.
         */
        boolean uploadHeadImgeInfo(String headImgLocalFile);

    }
}
