/*
 * Builds tracking events and sends each one through a TrackerApi created from the shared Retrofit
 * instance. A lazily created singleton keeps a static PackageInfoBean filled at init with app,
 * device, IP, network and channel details. addTrackerData combines that info with the login state
 * and session id into a TrackerParamsBean, adds it to a list, and addTracker empties the list at
 * once with asynchronous calls. Callers can stage a TP, TC and click position through the setters;
 * addTrackerDataByLastTPAndTC uses them for one event and then resets them. Events share one
 * unique id until the page id changes.
 */
package com.garneno.basemodule.tracker;

import android.os.Build;
import android.text.TextUtils;

import com.garneno.httpmodule.HttpRequest;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.AppManager;
import com.garneno.utilsmodule.CPUType;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.SettingsManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackerUtils {
    /**
     * These three statics are set together by init; packageInfoBean must exist before clearDevice
     * or any event method runs.
     */
    private static TrackerUtils trackerUtil;
    private static TrackerApi trackerApi;
    private static PackageInfoBean packageInfoBean;
    private List<TrackerParamsBean> list;

    /**
     * Staged values, read and reset only by addTrackerDataByLastTPAndTC.
     */
    private TrackerParamsBean.TP TPBean = null;
    private TrackerParamsBean.TC TCBean = null;
    private String clickPosition = "";
    private String lastPageId = "";
    private String lastUniqueID = "";

    private boolean isTracker = true;

    /**
     * Each call replaces the singleton, so any queued list and staged TP, TC and click position of
     * the previous instance are discarded.
     */
    public static void init() {
        trackerUtil = new TrackerUtils();
        trackerApi = HttpUtils.getInstance().getRetrofit().create(TrackerApi.class);
        initPackageInfoBean();
    }

    public static TrackerUtils getInstance() {
        if (trackerUtil == null) {
            init();
        }
        return trackerUtil;
    }

    /**
     * Only blanks the stored id until the next addTrackerData, which calls setLocationInfo and
     * fills it again.
     */
    public static void clearDevice() {
        packageInfoBean.device_id = "";
    }

    public void setIsTracker(String eventTrackingValue) {
        // Tracking stays on only for exactly "1"; null, empty or any other value such as "0" turns
        // it off.
        this.isTracker = !TextUtils.isEmpty(eventTrackingValue) && "1".equals(eventTrackingValue);
    }

    private static void initPackageInfoBean() {
        boolean isCPU64 = CPUType.checkUPUIs64();

        packageInfoBean = new PackageInfoBean();
        packageInfoBean.app_id = "100004";
        packageInfoBean.app_type = "4";
        packageInfoBean.client_ip = AppManager.getInstance().getIPAddress();
        packageInfoBean.user_agent = "";
        packageInfoBean.device_name = Build.BRAND;
        // For example, release "10" on a 64-bit CPU gives "android 10 64".
        packageInfoBean.device_os = "android " + Build.VERSION.RELEASE + " " + (isCPU64 ? "64" : "32");
        packageInfoBean.device_rst = AppManager.getInstance().getResolutionStr();
        packageInfoBean.app_verion = AppManager.getInstance().getVersionName();
        setLocationInfo();
        packageInfoBean.network = AppManager.getInstance().getNetworkState();
        packageInfoBean.as = AppManager.getInstance().getAppMetaData("UMENG_CHANNEL");
    }

    private static void setLocationInfo() {
        try {
            // Uses the device id if it is non-empty, else the MAC address, else an empty string.
            // If any of these calls throws, getPharmName is used instead.
            packageInfoBean.device_id = !AppManager.getInstance().getDeviceId().equals("") ? AppManager.getInstance().getDeviceId() : (!AppManager.getInstance().getMacAddress().equals("") ? AppManager.getInstance().getMacAddress() : "");
        } catch (Exception e) {
            packageInfoBean.device_id = ParamsConfig.getPharmacy().getPharmName();
        }
        packageInfoBean.address = ParamsConfig.getPharmacy().getPharmName();
    }

    /**
     * After a removal, i is stepped back so the element that moved into index i is checked too.
     */
    private void clearJump(){
        if (list != null && list.size() > 0) {
            for (int i =0 ; i < list.size(); i++) {
                if ("1".equals(list.get(i).getJump())) {
                    list.remove(i);
                    i = i - 1;
                }
            }
        }
    }

    public void addTrackerData(String page_id, String page_type, boolean is_jump, String click_position, TrackerParamsBean.TP tp, TrackerParamsBean.TC tc) {
        if (this.isTracker) {
            String user_id = "-1";
            // User id is "-1" unless an account is logged in.
            if (AccountManager.getInstance().hasLogin()) {
                user_id = AccountManager.getInstance().getUcenterMemberId();
            }

            // A new unique id is made only when the page id differs from the previous event, so
            // events on the same page share one.
            if (!lastPageId.equals(page_id)) {
                lastUniqueID = getUniqueID(user_id);
                lastPageId = page_id;
            }
    
            // Refreshes the device id and address for each event.
            setLocationInfo();
            String time = String.valueOf(new Date().getTime());
            TrackerParamsBean bean = new TrackerParamsBean();
            bean.setAid(packageInfoBean.app_id);
            bean.setAtype(packageInfoBean.app_type);
            bean.setAs(packageInfoBean.as);
            bean.setPty(page_type);
            bean.setPid(page_id);
            bean.setUid(user_id);
            bean.setDeviceId(packageInfoBean.device_id);
            bean.setSid(SettingsManager.getInstance().sid());
            // Overwrites the caller's TP app id and unique id before setTp joins them.
            if (tp != null) {
                tp.setAppId(packageInfoBean.app_id);
                tp.setUniqueId(lastUniqueID);
            }
            bean.setTp(tp);
            bean.setTc(tc);
            bean.setCip(AppManager.getInstance().getIPAddress());
            bean.setCtime(time);
            bean.setUa(packageInfoBean.user_agent);
            bean.setDna(packageInfoBean.device_name);
            bean.setDos(packageInfoBean.device_os);
            bean.setDrs(packageInfoBean.device_rst);
            bean.setAv(packageInfoBean.app_verion);
            bean.setProv(TextUtils.isEmpty(packageInfoBean.province) ? "-1" : packageInfoBean.province);
            bean.setCity(TextUtils.isEmpty(packageInfoBean.city) ? "-1" : packageInfoBean.city);
            bean.setDist(TextUtils.isEmpty(packageInfoBean.district) ? "-1" : packageInfoBean.district);
            bean.setAddr(TextUtils.isEmpty(packageInfoBean.address) ? "-1" : packageInfoBean.address);
            // An empty click position, as passed by addTrackerDataByLastTPAndTC when none was
            // staged, stays empty instead of becoming "-1".
            bean.setCp(click_position.equals("0.0,0.0") ? "-1" : click_position);
            bean.setLot(packageInfoBean.location_type);
            bean.setLo(TextUtils.isEmpty(packageInfoBean.location) ? "-1" : packageInfoBean.location);
            bean.setJump(is_jump ? "1" : "2");
            bean.setNet(AppManager.getInstance().getNetworkState());

            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(bean);
            // Sending right after adding means the list is normally empty again when this returns.
            addTracker();
        }
    }

    /**
     * Each staged TP, TC and click position is used for one event only, because all three are
     * reset after the call.
     */
    public void addTrackerDataByLastTPAndTC(String page_id, String page_type, boolean is_jump) {
        addTrackerData(page_id, page_type, is_jump, clickPosition, this.TPBean, this.TCBean);
        clickPosition = "";
        TPBean = null;
        TCBean = null;
    }

    public void setTrackerTPAndTC(TrackerParamsBean.TP tp, TrackerParamsBean.TC tc) {
        TPBean = tp;
        TCBean = tc;
    }

    public void setTrackerTP(TrackerParamsBean.TP tp) {
        TPBean = tp;
    }

    public void setTrackerTC(TrackerParamsBean.TC tc) {
        TCBean = tc;
    }

    public void setClickPosition(String clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Each enqueue returns at once; the bean is removed whether or not the request later succeeds,
     * and both callbacks ignore the result.
     */
    public void addTracker() {
        if (trackerUtil != null && list != null && list.size() > 0) {
            while (list.size() > 0) {
                // The URL comes from a system property, falling back to TrackerApi.TRACKER_URL.
                Call<TrackerResultBean> call = trackerApi.addTracker(System.getProperty("yaodian.tracker", TrackerApi.TRACKER_URL), list.get(0));
                call.enqueue(new Callback<TrackerResultBean>() {
                    @Override
                    public void onResponse(Call<TrackerResultBean> call, Response<TrackerResultBean> response) {
                    }

                    @Override
                    public void onFailure(Call<TrackerResultBean> call, Throwable t) {}
                });
                list.remove(0);
            }
        }
    }

    /**
     * Base64 of a comma-joined string of current time in milliseconds, device name, OS string,
     * resolution, device id and user id ("-1" when empty).
     */
    private String getUniqueID(String userId) {
        return HttpRequest.Base64.encode(String.format("%s,%s,%s,%s,%s,%s",
                String.valueOf(new Date().getTime()), packageInfoBean.device_name, packageInfoBean.device_os,
                packageInfoBean.device_rst, packageInfoBean.device_id, TextUtils.isEmpty(userId) ? "-1" : userId));
    }
}
