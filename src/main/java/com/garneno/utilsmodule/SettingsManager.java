/*
 * Persists app settings and account data in one SharedPreferences file, where every stored key
 * name is the text of a string resource resolved through the saved Context. Public getter and
 * setter pairs delegate to private typed helpers. Each setter opens an editor and commits
 * synchronously. Each getter supplies a fallback such as "", 0, -1 or true when the key is absent.
 * init must be called with a Context before any accessor runs, since every helper dereferences
 * mContext.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

public class SettingsManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static, so whatever Context init receives stays reachable while the class is loaded; while
     * it is null every helper throws NullPointerException.
     */
    private static Context mContext;
    /**
     * Created when the class is initialized, which can be before init supplies a Context; the
     * default constructor touches no preferences, so that order does no harm.
     */
    private static SettingsManager instance = new SettingsManager();

    /**
     * Stores the Context used both to open the preferences file and to turn resource ids into key
     * names; call it early, before any getter or setter.
     */
    public static void init(Context pContext) {
        mContext = pContext;
    }

    /**
     * Returns the shared instance; the double-checked block would create it and register it as a
     * change listener if the field were null.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                    getSharedPreferences().registerOnSharedPreferenceChangeListener(instance);
                }
            }
        }
        return instance;
    }

    private static SharedPreferences getSharedPreferences() {
        // Fetched on each call by name; the platform caches the SharedPreferences object per name
        // within a process, so repeated calls share one in-memory map.
        return mContext.getSharedPreferences("haoyaoshi", Context.MODE_APPEND);
    }

    /**
     * Deletes the entry, so the matching getter falls back to its default afterwards, as memberId
     * returns -1 after removeMemberId.
     */
    private void removeKey(int key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(mContext.getString(key));
        // commit writes to disk on the calling thread and its boolean result is ignored, so a
        // failed write goes unnoticed.
        editor.commit();
    }

    private void setLong(int key, long val) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(mContext.getString(key), val);
        editor.commit();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException, so each key must
     * keep one type across its setter and getter.
     */
    private long getLong(int key, long def) {
        return getSharedPreferences().getLong(mContext.getString(key), def);
    }

    private void setInt(int key, int val) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(mContext.getString(key), val);
        editor.commit();
    }

    private int getInt(int key, int def) {
        return getSharedPreferences().getInt(mContext.getString(key), def);
    }

    private boolean getBoolean(int key, boolean def) {
        return getSharedPreferences().getBoolean(mContext.getString(key), def);
    }

    /**
     * Default comes from a boolean resource id rather than a literal; passing an int as the second
     * argument selects this overload.
     */
    private boolean getBoolean(int key, int id) {
        return getBoolean(key, mContext.getResources().getBoolean(id));
    }

    private void setBoolean(int key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(mContext.getString(key), value);
        editor.commit();
    }

    /**
     * A missing key returns def; putString with a null value removes the key, so it also returns
     * def.
     */
    private String getString(int key, String def) {
        return getSharedPreferences().getString(mContext.getString(key), def);
    }

    private void setString(int key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(mContext.getString(key), value);
        editor.commit();
    }

    /**
     * Null is stored as "", so username() cannot tell a cleared value from an empty one; the other
     * null-guarded string setters follow the same rule.
     */
    public void setUserName(String username) {
        String data = username == null ? "" : username;
        setString(R.string.account_username_key, data);
    }

    public String Url() {
        return getString(R.string.url, "");
    }

    public void setUrl(String url) {
        String data = url == null ? "" : url;
        setString(R.string.url, data);
    }

    public void setPassword(String password) {
        String data = password == null ? "" : password;
        setString(R.string.account_password_key, data);
    }

    public void setSid(String sid) {
        String data = sid == null ? "" : sid;
        setString(R.string.account_sid_key, data);
    }

    public void setName(String name) {
        String data = name == null ? "" : name;
        setString(R.string.account_name_key, data);
    }

    public void setMaskAd(String maskAsData) {
        String data = maskAsData == null ? "" : maskAsData;
        setString(R.string.mask_ad_datas, data);
    }

    public String getMaskAd() {
        return getString(R.string.mask_ad_datas, "");
    }

    /**
     * Saves a location only when all four parts are present. Any null leaves storage untouched.
     * Any empty value clears only the has-location flag and keeps the previous address and
     * coordinates; for example add "A" with lat "" leaves the old lat and lon in place while
     * isHaveLocation turns false. The flag is written last, after four separate commits.
     */
    public void setLocation(String add,String lat,String lon,String city){
        if(add==null || lat==null || lon==null || city==null){
            return;
        }
        if(TextUtils.isEmpty(add) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || TextUtils.isEmpty(city)){
            setBoolean(R.string.account_location_ishave,false);
            return;
        }
        setString(R.string.account_location_address,add);
        setString(R.string.account_location_lat,lat);
        setString(R.string.account_location_lon,lon);
        setLocationCityName(city);
        setBoolean(R.string.account_location_ishave,true);
    }
    /**
     * 保存定位时的时间
     */
    public void setLocationTime(){
        // Wall-clock milliseconds; getBeforeLocationTime returns 0 until this runs, so now minus
        // that value is the whole epoch offset rather than a real interval.
        setLong(R.string.account_location_time,System.currentTimeMillis());
    }
    public long getBeforeLocationTime(){
        return getLong(R.string.account_location_time,0);
    }
    public void setTimemills(long time_mills) {
        setLong(R.string.time_mills, time_mills);
    }

    public long getTimemills() {
        return getLong(R.string.time_mills, 0);
    }
    public String address(){
        return getString(R.string.account_location_address,"");
    }
    public String lat(){
        return getString(R.string.account_location_lat,"");
    }
    public String lon(){
        return getString(R.string.account_location_lon,"");
    }
    public boolean isHaveLocation(){
        return getBoolean(R.string.account_location_ishave, false);
    }
    public String username() {
        return getString(R.string.account_username_key, "");
    }

    public String password() {
        return getString(R.string.account_password_key, "");
    }

    public String sid() {
        return getString(R.string.account_sid_key, "");
    }

    public String name() {
        return getString(R.string.account_name_key, "");
    }

    public void setMobile(String mobile) {
        String data = mobile == null ? "" : mobile;
        setString(R.string.account_mobile_key, data);
    }

    public String mobile() {
        return getString(R.string.account_mobile_key, "");
    }

    public void setAccountId(long accountId) {
        setLong(R.string.account_accountid_key, accountId);
    }

    /**
     * -1 marks an account id that was never saved.
     */
    public long accountId() {
        return getLong(R.string.account_accountid_key, -1);
    }


    public void setMemberId(long memberId) {
        setLong(R.string.account_memberid_key, memberId);
    }

    public void removeMemberId() {
        removeKey(R.string.account_memberid_key);
    }

    public long memberId() {
        // -1 until setMemberId runs, and again after removeMemberId.
        return getLong(R.string.account_memberid_key, -1);
    }

    public void setLevel(int level) {
        setInt(R.string.account_level_key, level);
    }

    public int level() {
        return getInt(R.string.account_level_key, -1);
    }

    public void setCityId(long cityId) {
        setLong(R.string.city_id, cityId);
    }

    public long cityId() {
        return getLong(R.string.city_id, -1);
    }

    public void setCityName(String cityName) {
        // No null guard: putString with null removes the key, so cityName() then returns "".
        setString(R.string.city_name, cityName);
    }

    public String cityName() {
        return getString(R.string.city_name, "");
    }

    public void setPharmacy(String pharmacy) {
        // Holds the pharmacy as a JSON string; ParamsConfig.getPharmacy parses it with Gson and
        // uses its own defaults when this returns "".
        setString(R.string.pharmacy, pharmacy);
    }

    public String getPharmacy() {
        return getString(R.string.pharmacy, "");
    }
    public void setLocationCityName(String city) {
        setString(R.string.location_city_name, city);
    }

    public String locationCityName() {
        return getString(R.string.location_city_name, "");
    }
    /**
     * Default text comes from a string resource id, resolved on each call.
     */
    private String getString(int key, int id) {
        return getString(key, mContext.getString(id));
    }

    public void setMobileCode(String mobileCode) {
        String data = mobileCode == null ? "" : mobileCode;
        setString(R.string.mobile_code, data);
    }

    public String getMoibleCode() {
        return getString(R.string.mobile_code, "");
    }

    public void setClickVoice(boolean clickVoice) {
        setBoolean(R.string.click_voice, clickVoice);
    }

    public boolean getClickVoice() {
        return getBoolean(R.string.click_voice, false);
    }

    public void setPhone(String phone) {
        String data = phone == null ? "" : phone;
        setString(R.string.phone, data);
    }

    public String getPhone() {
        return getString(R.string.phone, "");
    }

    public void setSearchContent(String searchContent) {
        String data = searchContent == null ? "" : searchContent;
        setString(R.string.search_content, data);
    }

    public void setSearchTip(String searchTip) {
        String data = searchTip == null ? "" : searchTip;
        setString(R.string.search_tip, data);
    }

    public String getSearchContent() {
        return getString(R.string.search_content, "");
    }

    public String getSearchTip() {
        return getString(R.string.search_tip, "");
    }

    public void setMobileCodeRetrieve(String mobileCodeRetrieve) {
        String data = mobileCodeRetrieve == null ? "" : mobileCodeRetrieve;
        setString(R.string.mobile_code_retrieve, data);
    }

    public String getMoibleCodeRetrieve() {
        return getString(R.string.mobile_code_retrieve, "");
    }

    public void setPhoneRetrieve(String phoneRetrieve) {
        String data = phoneRetrieve == null ? "" : phoneRetrieve;
        setString(R.string.phone_retrieve, data);
    }

    public String getPhoneRetrieve() {
        return getString(R.string.phone_retrieve, "");
    }

    public void setUserId(String userId) {
        String data = userId == null ? "" : userId;
        setString(R.string.userId, data);
    }

    public String getUserId() {
        return getString(R.string.userId, "");
    }

    /**
     * Returns the stored guide version number, or 0 when setFirstStart has never run.
     */
    public int firstStart() {
        return getInt(R.string.show_guide_version, 0);
    }

    public void setFirstStart(int newVersion) {
        setInt(R.string.show_guide_version, newVersion);
    }

    /**
     * First-start flags default to true, so a fresh install reports a first start until the
     * matching setter stores false.
     */
    public boolean firstStartMain() {
        return getBoolean(R.string.first_start_main, true);
    }

    public void setFirstStartMain(boolean first) {
        setBoolean(R.string.first_start_main, first);
    }

    public boolean fisrstStartBody() {
        return getBoolean(R.string.first_start_body_ac, true);
    }

    public void setFirstStartBody(boolean first) {
        setBoolean(R.string.first_start_body_ac, first);
    }

    public boolean firstStartGuidePrepareOrder() {
        return getBoolean(R.string.first_start_guide_prepare_order, true);
    }

    public void setFirstStartGuidePrepareOrder(boolean first) {
        setBoolean(R.string.first_start_guide_prepare_order, first);
    }

    public boolean firstStartGuideGoodDetail() {
        return getBoolean(R.string.first_start_guide_good_detail, true);
    }

    public void setFirstStartGuideGoodDetail(boolean first) {
        setBoolean(R.string.first_start_guide_good_detail, first);
    }

    public boolean hasNewItemInFind() {
        return getBoolean(R.string.find_new_item, true);
    }

    public void setHasNewItemInFind(boolean hasNewItem) {
        setBoolean(R.string.find_new_item, hasNewItem);
    }

    public boolean hasNewPromotionInFind() {
        return getBoolean(R.string.find_new_promotion, true);
    }

    public void setHasNewPromotionInFind(boolean hasNewPromotion) {
        setBoolean(R.string.find_new_promotion, hasNewPromotion);
    }

    public void setNewVersion(String newVersion) {
        String data = newVersion == null ? "" : newVersion;
        setString(R.string.newVersionName, data);
    }

    public String getNewVersion() {
        return getString(R.string.newVersionName, "");
    }


    public void setOpenId(String openId) {
        // TextUtils.isEmpty treats null and "" alike, so both store "", the same result the null
        // checks in other setters give.
        String data = TextUtils.isEmpty(openId) ? "" : openId;
        setString(R.string.quick_login_openid, data);
    }

    public String getUnionId() {
        return getString(R.string.quick_login_unionId, "");
    }

    public void setUnionId(String unionId) {
        String data = TextUtils.isEmpty(unionId) ? "" : unionId;
        setString(R.string.quick_login_unionId, data);
    }

    public String getOpenId() {
        return getString(R.string.quick_login_openid, "");
    }

    public void setOrderId(String OrderId) {
        String data = TextUtils.isEmpty(OrderId) ? "" : OrderId;
        setString(R.string.orderId, data);
    }

    public String getOrderId() {
        return getString(R.string.orderId, "");
    }

    public void setQsySid(String sid) {
        String data = TextUtils.isEmpty(sid) ? "" : sid;
        setString(R.string.sid, data);
    }

    public String getQsySid() {
        return getString(R.string.sid, "");
    }

    public void setLoginType(int loginType) {
        setInt(R.string.quick_login_login_type, loginType);
    }

    public int getLoginType() {
        // -1 means no login type has been stored.
        return getInt(R.string.quick_login_login_type, -1);
    }

    public void setMemberPoint(int memberPoint) {
        setInt(R.string.member_point, memberPoint);
    }
    public int getMemberPoint() {
        return getInt(R.string.member_point, 0);
    }

    public void setMemberRankInfo(String memberRankInfo) {
        // Like setCityName, a null argument removes the key and the getter then returns "".
        setString(R.string.member_rank_info,memberRankInfo);
    }
    public String getMemberRankInfo() {
        return getString(R.string.member_rank_info, "");
    }

    public void setMemberRank(int memberRank) {
        setInt(R.string.member_rank, memberRank);
    }
    public int getMemberRank() {
        return getInt(R.string.member_rank, -1);
    }

    /**
     * Registered only when getInstance creates the instance; the body ignores every change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    public void setShareTo(int shareTo) {
        setInt(R.string.share_to, shareTo);
    }

    public int getShareTo() {
        return getInt(R.string.share_to, 0);
    }

    public void setShareUuid(String uuid) {
        // Null removes the key here and in setShareKey, so the getters then return "".
        setString(R.string.share_uuid, uuid);
    }

    public String getShareUuid() {
        return getString(R.string.share_uuid, "");
    }

    public void setShareKey(String shareKey) {
        setString(R.string.share_key, shareKey);
    }

    public String getShareKey() {
        return getString(R.string.share_key, "");
    }

    public void setShareFrom(int shareFrom) {
        setInt(R.string.share_from, shareFrom);
    }

    public int getShareFrom() {
        return getInt(R.string.share_from, 0);
    }

    public void setStepWeight(int weight) {
        setInt(R.string.step_weight, weight);
    }

    public int getStepWeight() {
        // 60 is returned until a weight is stored.
        return getInt(R.string.step_weight, 60);
    }

    public boolean isServiceReplyDel() {
        return getBoolean(R.string.service_reply_del, true);
    }

    /**
     * Also stamps the current time under its own key in a second, separate commit;
     * setDoctorReplyDel does the same for the doctor flag.
     */
    public void setServiceReplyDel(boolean isServiceReplyDel) {
        setBoolean(R.string.service_reply_del, isServiceReplyDel);
        setServiceReplyDelTime(System.currentTimeMillis());
    }

    public boolean isDoctorReplyDel() {
        return getBoolean(R.string.doctor_reply_del, true);
    }

    public void setDoctorReplyDel(boolean isDoctorReplyDel) {
        setBoolean(R.string.doctor_reply_del, isDoctorReplyDel);
        setDoctorReplyDelTime(System.currentTimeMillis());
    }

    public void setServiceReplyDelTime(long key) {
        setLong(R.string.service_reply_del_time, key);
    }

    public long getServiceReplyDelTime() {
        return getLong(R.string.service_reply_del_time, 0);
    }

    public void setDoctorReplyDelTime(long key) {
        setLong(R.string.doctor_reply_del_time, key);
    }

    public long getDoctorReplyDelTime() {
        return getLong(R.string.doctor_reply_del_time, 0);
    }

    public void setAddressVersion(int key) {
        setInt(R.string.file_address_version, key);
    }

    public int getAddressVersion() {
        return getInt(R.string.file_address_version, 0);
    }


    public String getUcenterMemeberId() {
        return getString(R.string.account_ucenter_member_id, "");
    }

    public void setUcenterMemberId(String ucenter_member_id) {
        String data = ucenter_member_id == null ? "" : ucenter_member_id;
        setString(R.string.account_ucenter_member_id, data);
    }

    public String getUserHeadImgUrl() {
        return getString(R.string.account_user_head_img_url, "");
    }

    public void setUserHeadImgUrl(String userHeadImgUrl) {
        String data = userHeadImgUrl == null ? "" : userHeadImgUrl;
        setString(R.string.account_user_head_img_url, data);
    }

    /**
     * Ids live in one string, each wrapped in commas and appended: saving 5 then 12 gives
     * ",5,,12,". Matching "," + id + "," keeps 1 from matching inside 12; an empty string means no
     * ids.
     */
    public boolean hasGiveUpByNewsId(int newsId) {
        String newsIds = getString(R.string.health_information_give_up_news, "");
        if (TextUtils.isEmpty(newsIds) || !newsIds.contains("," + newsId + ",")) {
            return false;
        }
        return true;
    }

    /**
     * No duplicate check: saving 5 twice yields ",5,,5,".
     */
    public void setGiveUpByNewsId(int newsId) {
        String newsIds = getString(R.string.health_information_give_up_news, "");
        newsIds = newsIds + "," + newsId + ",";
        setString(R.string.health_information_give_up_news, newsIds);
    }

    public void removeAllGiveUp() {
        setString(R.string.health_information_give_up_news, "");
    }

    /**
     * Does nothing for a null or empty list, or when nothing is stored; otherwise strips each id
     * and commits once. Example: ",5,,12," with list [5] becomes ",12,".
     */
    public void removeGiveUpByNews(List<Integer> newsList) {
        if (newsList != null && newsList.size() > 0) {
            String newsIds = getString(R.string.health_information_give_up_news, "");
            if (!TextUtils.isEmpty(newsIds)) {
                for (int newsId : newsList) {
                    // String.replace removes every occurrence, so an id saved twice is cleared in
                    // one pass.
                    newsIds = newsIds.replace("," + newsId + ",", "");
                }
                setString(R.string.health_information_give_up_news, newsIds);
            }
        }
    }
}
