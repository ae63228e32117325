/*
 * Holds one city's id, name, state and map coordinates, plus the fields a lettered city list needs
 * for sorting and grouping. Equality and hashing use only id, name, state, latitude and longitude.
 * So two cities that differ only in initial, hot flag, sort number, letter or letter visibility
 * count as equal. Coordinates are kept as strings and hold fixed defaults until set.
 */
package com.garneno.utilsmodule.utilModel;

import java.io.Serializable;

/**
 * 城市信息
 */

public class City extends Base implements Serializable {

    private static final long serialVersionUID = -3031468294880471604L;

    public City() {
    }

    /**
     * Leaves latitude and longitude at their defaults and the list fields at zero, null or false.
     */
    public City(long cityId, String cityName, int state) {
        super();
        this.cityId = cityId;
        this.cityName = cityName;
        this.state = state;

    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * 城市首字母
     */
    private String cityInitial;
    /**
     * 是否为热门城市
     */
    private int isHotCity;
    // 排序码
    private int serialNumber;
    // 索引字母
    private String letter;
    // 标记这个城市首字母是否显示
    private boolean isLetterShow;

    /**
     * 城市编号
     */
    private long cityId;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 城市状态
     */
    private int state;
    /**
     * 城市中心点经纬度纬度 (latitude longitude 格式)
     */
    private String latitude = "29.533155";
    /**
     * 城市中心点经纬度经度 (latitude longitude 格式)
     */
    private String longitude = "106.504962";

    public String getCityInitial() {
        return cityInitial;
    }

    public void setCityInitial(String cityInitial) {
        this.cityInitial = cityInitial;
    }

    public int getIsHotCity() {
        return isHotCity;
    }

    public void setIsHotCity(int isHotCity) {
        this.isHotCity = isHotCity;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * This getter and setSetLetterShow map the field isLetterShow to the property name letterShow.
     */
    public boolean isLetterShow() {
        return isLetterShow;
    }

    public void setLetterShow(boolean letterShow) {
        isLetterShow = letterShow;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // City.
        if (o == null || getClass() != o.getClass()) return false;

        City city = (City) o;

        if (cityId != city.cityId) return false;
        if (state != city.state) return false;
        // Null-safe comparison: two null names match, but a null and a non-null name do not.
        if (cityName != null ? !cityName.equals(city.cityName) : city.cityName != null) return false;
        if (latitude != null ? !latitude.equals(city.latitude) : city.latitude != null)
            return false;
        return longitude != null ? longitude.equals(city.longitude) : city.longitude == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves; id 1 gives 1, and id
        // 4294967296 also gives 1.
        int result = (int) (cityId ^ (cityId >>> 32));
        // Combines the same five fields as equals in the multiply-by-31 chain, which keeps
        // hashCode consistent with equals.
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + state;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the fields that take part in equals, not the list or grouping fields.
        return "City{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", state=" + state +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
