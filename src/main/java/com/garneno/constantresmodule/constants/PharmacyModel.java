/*
 * Holds a list of pharmacy records as plain mutable beans. PharmacyModel binds its generic
 * parameter to DataBean, which carries one list, and each Pharmacy in that list stores string
 * fields plus one boolean selection flag. No method validates, parses or copies anything: getters
 * return the stored reference and setters overwrite it, so the objects can be filled field by
 * field and read back unchanged.
 */
package com.garneno.constantresmodule.constants;

import java.util.List;

/**
 * Fixes BaseModel's type argument to DataBean, so the payload typed through BaseModel for this
 * model is a DataBean.
 */
public class PharmacyModel extends BaseModel<PharmacyModel.DataBean> {
    public static class DataBean {
        /**
         * Stays null until setPharmList is called, so readers must handle null as well as an empty
         * list.
         */
        private List<Pharmacy> pharmList;

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's contents.
         */
        public List<Pharmacy> getPharmList() {
            return pharmList;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes the caller makes to
         * that list show up here.
         */
        public void setPharmList(List<Pharmacy> pharmList) {
            this.pharmList = pharmList;
        }

        /**
         * One pharmacy entry. Every field except isChecked is a String, so codes, phone numbers
         * and opening times are kept as text and never checked for format.
         */
        public static class Pharmacy {

            private String pharmCode;
            private String pharmName;
            private String shortName;
            private String catName;
            private String pharmTel;
            private String pharmMan;
            private String pharmProvince;
            private String pharmCity;
            private String pharmDivision;
            private String pharmAddr;
            private String xcode;
            private String ycode;
            /**
             * The begin and end values are independent strings, and nothing here compares them or
             * checks that begin comes before end.
             */
            private String businessHoursBegin;
            private String businessHoursEnd;
            /**
             * 是否是选中的，需要自己维护
             */
            private boolean isChecked;
            /**
             * Stored separately from pharmCity, and no method here relates the two values.
             */
            private String pharmCityId;

            public String getPharmCode() {
                return pharmCode;
            }

            public void setPharmCode(String pharmCode) {
                this.pharmCode = pharmCode;
            }

            public String getPharmName() {
                return pharmName;
            }

            public void setPharmName(String pharmName) {
                this.pharmName = pharmName;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getCatName() {
                return catName;
            }

            public void setCatName(String catName) {
                this.catName = catName;
            }

            public String getPharmTel() {
                return pharmTel;
            }

            public void setPharmTel(String pharmTel) {
                this.pharmTel = pharmTel;
            }

            public String getPharmMan() {
                return pharmMan;
            }

            public void setPharmMan(String pharmMan) {
                this.pharmMan = pharmMan;
            }

            public String getPharmProvince() {
                return pharmProvince;
            }

            public void setPharmProvince(String pharmProvince) {
                this.pharmProvince = pharmProvince;
            }

            public String getPharmCity() {
                return pharmCity;
            }

            public void setPharmCity(String pharmCity) {
                this.pharmCity = pharmCity;
            }

            public String getPharmDivision() {
                return pharmDivision;
            }

            public void setPharmDivision(String pharmDivision) {
                this.pharmDivision = pharmDivision;
            }

            public String getPharmAddr() {
                return pharmAddr;
            }

            public void setPharmAddr(String pharmAddr) {
                this.pharmAddr = pharmAddr;
            }

            public String getXcode() {
                return xcode;
            }

            public void setXcode(String xcode) {
                this.xcode = xcode;
            }

            public String getYcode() {
                return ycode;
            }

            public void setYcode(String ycode) {
                this.ycode = ycode;
            }

            public String getBusinessHoursBegin() {
                return businessHoursBegin;
            }

            public void setBusinessHoursBegin(String businessHoursBegin) {
                this.businessHoursBegin = businessHoursBegin;
            }

            public String getBusinessHoursEnd() {
                return businessHoursEnd;
            }

            public void setBusinessHoursEnd(String businessHoursEnd) {
                this.businessHoursEnd = businessHoursEnd;
            }

            /**
             * With setChecked, this exposes the flag as a boolean property named checked. It
             * defaults to false, and only setChecked changes it within this class.
             */
            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getPharmCityId() {
                return pharmCityId;
            }

            public void setPharmCityId(String pharmCityId) {
                this.pharmCityId = pharmCityId;
            }

            @Override
            public String toString() {
                // Lists every field except pharmCityId and wraps each string value in single
                // quotes. A null field prints as the text null inside the quotes, for example
                // pharmTel='null'.
                return "Pharmacy{" +
                        "pharmCode='" + pharmCode + '\'' +
                        ", pharmName='" + pharmName + '\'' +
                        ", shortName='" + shortName + '\'' +
                        ", catName='" + catName + '\'' +
                        ", pharmTel='" + pharmTel + '\'' +
                        ", pharmMan='" + pharmMan + '\'' +
                        ", pharmProvince='" + pharmProvince + '\'' +
                        ", pharmCity='" + pharmCity + '\'' +
                        ", pharmDivision='" + pharmDivision + '\'' +
                        ", pharmAddr='" + pharmAddr + '\'' +
                        ", xcode='" + xcode + '\'' +
                        ", ycode='" + ycode + '\'' +
                        ", businessHoursBegin='" + businessHoursBegin + '\'' +
                        ", businessHoursEnd='" + businessHoursEnd + '\'' +
                        ", isChecked=" + isChecked +
                        '}';
            }
        }
    }
}
