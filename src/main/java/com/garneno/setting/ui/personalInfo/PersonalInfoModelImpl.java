/*
 * Holds the last loaded profile and its member-details object, and builds the request parameter
 * map for each editable field. After a successful upload it writes the new value into that same
 * details object so the presenter can rebind it. setMemberDetailsBean must have accepted a
 * response first; until then every upload...Info method returns false and changes nothing. The
 * birthday string is derived from the year, month and day parts.
 */
package com.garneno.setting.ui.personalInfo;

import com.garneno.setting.model.PersonalInfoModel;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoModelImpl implements PersonalInfoContract.ModelImpl {

    private PersonalInfoModel personalInfo;
    private PersonalInfoModel.DataBean.MemberDetailsBean memberDetailsBean;

    @Override
    public void setModel(PersonalInfoModel personalInfo) {
        this.personalInfo = personalInfo;
    }

    @Override
    public boolean setMemberDetailsBean(PersonalInfoModel personalInfo) {
        // The profile is stored even when its details are rejected below.
        setModel(personalInfo);
        if (personalInfo.getData() != null && personalInfo.getData() instanceof PersonalInfoModel.DataBean) {
            PersonalInfoModel.DataBean dataBean = personalInfo.getData();
            // Details are accepted only for status 1 with a non-null member-details object.
            // Otherwise false is returned, the view is not bound, and any earlier details stay
            // cached.
            if (dataBean.getStatus() == 1 && dataBean.getMemberDetails() != null) {
                memberDetailsBean = dataBean.getMemberDetails();
                //年月日null处理
                if (!memberDetailsBean.isBirthdayNul() && (double) memberDetailsBean.getYear() != 0 && (double) memberDetailsBean.getMonth() != 0 && (double) memberDetailsBean.getDay() != 0) {
                    memberDetailsBean.setBirthday(((Double) memberDetailsBean.getYear()).intValue() + "-" + ((Double) memberDetailsBean.getMonth()).intValue() + "-" + ((Double) memberDetailsBean.getDay()).intValue());

                }
                return true;
            }
        }
        return false;
    }

    @Override
    public PersonalInfoModel.DataBean.MemberDetailsBean getMemberDetailsBean() {
        return memberDetailsBean;
    }

    @Override
    public Map<String, String> getGenderPara(int checkId) {
        Map<String, String> para = new HashMap<>();
        // Only indexes 0 and 1 are sent; any other index yields an empty map, which the presenter
        // still posts.
        if(checkId == 1 || checkId == 0){
            para.put("gender",checkId+"");
        }
        return para;
    }

    @Override
    public boolean uploadGenderInfo(int checkId) {
        boolean b = false;
        if (memberDetailsBean != null) {
            // Stores the picker index as decimal text.
            memberDetailsBean.setGender(checkId + "");
            b = true;
        }
        return b;
    }

    @Override
    public Map<String, String> getWeightPara(int weight) {
        Map<String, String> para = new HashMap<>();
        para.put("weight",weight+"");
        return para;
    }

    @Override
    public boolean uploadWeightInfo(int weight) {
        boolean b = false;
        if (memberDetailsBean != null) {
            memberDetailsBean.setWeight(weight);
            b = true;
        }
        return b;
    }

    @Override
    public Map<String, String> getDatePara(Date date) {
        Map<String, String> paraData = new HashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. For example, 3 May 1990 gives year "1990",
        // month "5", day "3".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        paraData.put("year",year+"");
        paraData.put("month",month+"");
        paraData.put("day",day+"");
        return paraData;
    }

    @Override
    public boolean uploadDateInfo(Date date) {
        boolean b = false;
        // The date is split into parts using the default time zone, the same way getDatePara does,
        // so the cached parts match what was sent.
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        if (memberDetailsBean != null) {
            memberDetailsBean.setYear(c.get(Calendar.YEAR));
            memberDetailsBean.setMonth(c.get(Calendar.MONTH) + 1);
            memberDetailsBean.setDay(c.get(Calendar.DAY_OF_MONTH));
            //年月日null处理
            if (!memberDetailsBean.isBirthdayNul() && (int) memberDetailsBean.getYear() != 0 && (int) memberDetailsBean.getMonth() != 0 && (int) memberDetailsBean.getDay() != 0) {
                memberDetailsBean.setBirthday(memberDetailsBean.getYear() + "-" + memberDetailsBean.getMonth() + "-" + memberDetailsBean.getDay());

            }


            b = true;
        }
        return b;
    }

    @Override
    public Map<String, String> getUserNamePara(String userName) {
        Map<String, String> para = new HashMap<>();
        para.put("userName",userName);
        return para;
    }

    @Override
    public boolean uploadUserNameInfo(String userName) {
        boolean b = false;
        if (memberDetailsBean != null) {
            memberDetailsBean.setUserName(userName);
            b = true;
        }
        return b;
    }

    @Override
    public Map<String, String> getHeadImgePara(String base64) {
        Map<String, String> para = new HashMap<>();
        // The Base64 image goes into the request only; uploadHeadImgeInfo keeps just the local
        // path, which bindDate2View prefers when loading the avatar.
        para.put("headImg",base64);
        return para;
    }

    @Override
    public boolean uploadHeadImgeInfo(String headImgLocalFile) {
        boolean b = false;
        if (memberDetailsBean != null) {
            memberDetailsBean.setHeadImg_LoaclFile(headImgLocalFile);
            b = true;
        }
        return b;
    }

}
