/*
 * Eagerly created singleton for the current city. Its id and name persist through SettingsManager,
 * while the City object lives only in memory. The server city list is kept in memory and in a
 * cache file read and written through FileIOUtils. hasCityList loads that file on demand, and
 * isServerCityByName depends on it.
 */
package com.garneno.utilsmodule;

import com.garneno.utilsmodule.utilModel.City;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * City manager | 城市管理
 */
public class CityManager {

    private static final CityManager instance = new CityManager();

    private static final String cityCacheFileName = "server_city";

    private City city;

    private List<City> cityList;

    public static CityManager getInstance() {
        return instance;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public long getCityId() {
        return SettingsManager.getInstance().cityId();
    }

    public void setCityId(long id) {
        SettingsManager.getInstance().setCityId(id);
    }

    public String getCityName() {
        return SettingsManager.getInstance().cityName();
    }

    public void setCityName(String name) {
        SettingsManager.getInstance().setCityName(name);
    }

    public boolean hasCityList() {
        // A null or empty list triggers a file read on every call. If the read throws, cityList
        // keeps its previous value and the result reflects that.
        if (cityList == null || cityList.size() <= 0) {
            try {
                cityList = FileIOUtils.readListObject(cityCacheFileName);
                return cityList != null && cityList.size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
                return cityList != null && cityList.size() > 0;
            }
        }
        return true;
    }

    public boolean isServerCityByName(String name){
        if (hasCityList()) {
            for (City city : cityList) {
                // Exact, case-sensitive match. A null name throws once the list is non-empty.
                if (name.equals(city.getCityName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCityList(List<City> cityList) {
        // Memory is updated first, so a failed save loses only the file copy.
        this.cityList = cityList;
        try {
            FileIOUtils.saveListObject(cityList, cityCacheFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
