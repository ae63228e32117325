package com.garneno.basemodule.tracker;

/**
 * 功能：日志vp参数
 * <p>
 */

public class PackageInfoBean {
	/**
	 * Field names are the log keys sent as they stand, spelling included, so renaming a field
	 * changes the key reported. All values are strings, including those documented as numbers.
	 */
	public String location_type;//string 是 定位类型设备定位（device）；网络定位（Network）；无位置信息（Unkown）
	public String device_id;//string 是 设备ID设备的唯一标识
	public String device_name;//string 是 设备类型设备厂商和设备名称
	public String app_verion;//string 是 设备版本当前应用的版本1.0.0
	public String app_id;// string 是 应用ID
	public String app_type;//string 是 应用类型 android：1；ios：2
	public String as;//string 是 用户从哪里过来的
	public String session_id;//string 是 session id 一次访问所关联的ID
	public String ch;//string 是 渠道标识 选填
	public String network;//string 否 网络定位
	public String device_rst;//string 否 屏幕分辨率 设备竖向分辨率
	public String device_os;//string 否 设备系统信息
	public String client_ip;//string 否 客户端ip 公网地址（终端交互可以忽略）
	public String province;//number 否 省 中国：建议采用MOT标准，4位编码方案
	public String city;//number 否 市 中国：建议采用MOT标准，4位编码方案
	public String district;//number 否 区 中国：建议采用MOT标准，4位编码方案
	public String location;//string 否 地址，经纬度 地址，经纬度（格式：39.9,116.38）
	public String address;//string 否 详细地址 省\市\区\街道门牌号
	public String user_agent;//string 否 设备标识 Mozilla/5.0 (XXX XXX XXX)
}
