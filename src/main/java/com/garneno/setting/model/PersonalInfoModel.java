/*
 * Holds the data of a profile reply. DataBean wraps a status code and a MemberDetailsBean, and
 * both are Serializable. The birthday is kept twice, as a string and as separate year, month and
 * day values; isBirthdayNul checks only the three parts. headImg_LoaclFile is a second, settable
 * image path kept beside the read-only headImg.
 */
package com.garneno.setting.model;

import com.garneno.constantresmodule.constants.BaseModel;

import java.io.Serializable;

/**
 * Member profile. year/month/day are Object: Gson reads them as Double, local edits store Integer.
 */
public class PersonalInfoModel extends BaseModel<PersonalInfoModel.DataBean> {

    public static class DataBean implements Serializable {
        private int status;
        private MemberDetailsBean memberDetails;

        public int getStatus() {
            return status;
        }

        public MemberDetailsBean getMemberDetails() {
            return memberDetails;
        }

        public static class MemberDetailsBean implements Serializable {
            private String userName;
            private String gender;
            private String birthday;
            /**
             * Read these through Number, for example ((Number) year).intValue(), because a direct
             * cast to Integer fails when Gson has filled in a Double.
             */
            private Object year;
            private Object month;
            private Object day;
            /**
             * Stays 0 when the reply has no weight and nothing has set it.
             */
            private int weight;
            private String headImg;
            private String headImg_LoaclFile;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            /** "0" male, "1" female, as the indices of the gender picker. */
            public String getGenderName() {
                // Any other value, including null, yields an empty string.
                return "0".equals(gender) ? "男" : "1".equals(gender) ? "女" : "";
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            /**
             * True when any of the three parts is missing; the birthday string is not looked at,
             * so it can be set while this still reports missing.
             */
            public boolean isBirthdayNul() {
                return year == null || month == null || day == null;
            }

            public Object getYear() {
                return year;
            }

            public void setYear(Object year) {
                this.year = year;
            }

            public Object getMonth() {
                return month;
            }

            public void setMonth(Object month) {
                this.month = month;
            }

            public Object getDay() {
                return day;
            }

            public void setDay(Object day) {
                this.day = day;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getHeadImg_LoaclFile() {
                return headImg_LoaclFile;
            }

            public void setHeadImg_LoaclFile(String headImg_LoaclFile) {
                this.headImg_LoaclFile = headImg_LoaclFile;
            }
        }
    }
}
