/*
 * Holds the fields of one tracking event as strings under short field names. The getters and
 * setters mostly use longer names than the fields they touch. setTp and setTc are the exceptions:
 * they take the nested TP and TC holders, write "-1" into any null part of the object passed in,
 * and store one dot-joined string. So the bean itself only ever holds strings. TrackerUtils fills
 * one bean per event and passes it to the tracker API.
 */
package com.garneno.basemodule.tracker;

/**
 * Accessor names do not follow field names, so match them by body, not by name: for example
 * getAid/setAid use ai, getAtype/setAtype use ty, and getDeviceId/setDeviceId use di.
 */
public class TrackerParamsBean {
    private String ai;                                           // AppId
    private String ty;                                           // AppType
    private String ch;                                           // 渠道
    private String as;                                           // 渠道名称
    private String pt;                                           // 页面类型
    private String pi;                                           // 页面Id
    private String ui;                                           // 用户Id
    private String di;                                           // 设备Id
    private String si;                                           // 用户每次SessionId
    private String cu;
    private String fu;                                           // 页面完整路径
    private String tp;                                           // tp信息
    private String tc;                                           // tc信息
    private String ci;                                           // 客户端Ip
    private String ct;                                           // 创建时间
    private String ua;                                           // 用户代理
    private String dn;                                           // 设备名称
    private String ds;                                           // 设备系统信息
    private String dr;                                           // 设备分辨率
    private String av;                                           // APP版本
    private String bn;                                           // 浏览器名称
    private String bv;                                           // 浏览器版本
    private String p;                                            // 省
    private String c;                                            // 市
    private String d;                                            // 行政地区
    private String a;                                            // 具体地址
    private String cp;                                           // 点击位置
    private String lt;                                           // 位置分类
    private String l;                                            // 所在位置
    private String ij;                                           // 跳转标志
    private String n;                                            // 网络状况


    public String getAid() {
        return ai;
    }

    public void setAid(String aid) {
        this.ai = aid;
    }

    public String getAtype() {
        return ty;
    }

    public void setAtype(String atype) {
        this.ty = atype;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getPty() {
        return pt;
    }

    public void setPty(String pty) {
        this.pt = pty;
    }

    public String getPid() {
        return pi;
    }

    public void setPid(String pid) {
        this.pi = pid;
    }

    public String getUid() {
        return ui;
    }

    public void setUid(String uid) {
        this.ui = uid;
    }

    public String getDeviceId() {
        return di;
    }

    public void setDeviceId(String deviceId) {
        this.di = deviceId;
    }

    public String getSid() {
        return si;
    }

    public void setSid(String sid) {
        this.si = sid;
    }

    public String getCul() {
        return cu;
    }

    public void setCul(String cul) {
        this.cu = cul;
    }

    public String getFul() {
        return fu;
    }

    public void setFul(String ful) {
        this.fu = ful;
    }

    /**
     * Returns the dot-joined string built by setTp, not a TP object, so this getter and its setter
     * have different types.
     */
    public String getTp() {
        return tp;
    }

    /**
     * Fills each null part of the given TP with "-1" on that object itself, so the caller's TP is
     * changed. Example: new TP("a","c","i","p1","2") with appId and uniqueId never set is stored
     * as "-1.2.p1.a.c.i.-1".
     */
    public void setTp(TP tp) {
        if (tp != null) {
            if (tp.getAppId() == null) {
                tp.setAppId("-1");
            }
            if (tp.getPageType() == null) {
                tp.setPageType("-1");
            }
            if (tp.getPageId() == null) {
                tp.setPageId("-1");
            }
            if (tp.getTpa() == null) {
                tp.setTpa("-1");
            }
            if (tp.getTpc() == null) {
                tp.setTpc("-1");
            }
            if (tp.getTpi() == null) {
                tp.setTpi("-1");
            }
            if (tp.getUniqueId() == null) {
                tp.setUniqueId("-1");
            }
            // Seven parts in the order appId, pageType, pageId, action, category, item, uniqueId,
            // which is not the order of the TP constructor's arguments.
            this.tp = String.format("%s.%s.%s.%s.%s.%s.%s",
                    tp.getAppId(), tp.getPageType(), tp.getPageId(), tp.getTpa(), tp.getTpc(), tp.getTpi(),
                    tp.getUniqueId());
        } else {
            // A null TP clears any string stored by an earlier call rather than keeping it.
            this.tp = null;
        }
    }

    public String getTc() {
        return tc;
    }

    /**
     * Works like setTp: null parts of the given TC are set to "-1" on the caller's object, then
     * joined. Example: new TC("goods","42",null) gets "-1" for system type and algorithm from its
     * constructor and for the extension here, giving "-1.-1.goods.42.-1".
     */
    public void setTc(TC tc) {
        if (tc != null) {
            if (tc.getSystemType() == null) {
                tc.setSystemType("-1");
            }
            if (tc.getAlgorithm() == null) {
                tc.setAlgorithm("-1");
            }
            if (tc.getDataType() == null) {
                tc.setDataType("-1");
            }
            if (tc.getTcExtend() == null) {
                tc.setTcExtend("-1");
            }
            if (tc.getDataId() == null) {
                tc.setDataId("-1");
            }
            // Five parts in the TC constructor's argument order: system type, algorithm, data
            // type, data id, extension.
            this.tc = String.format("%s.%s.%s.%s.%s",
                    tc.getSystemType(), tc.getAlgorithm(), tc.getDataType(), tc.getDataId(), tc.getTcExtend());
        } else {
            // A null TC clears any earlier value.
            this.tc = null;
        }
    }

    public String getCip() {
        return ci;
    }

    public void setCip(String cip) {
        this.ci = cip;
    }

    /**
     * TrackerUtils stores the creation time here as milliseconds since the epoch, written as a
     * decimal string.
     */
    public String getCtime() {
        return ct;
    }

    public void setCtime(String ctime) {
        this.ct = ctime;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getDna() {
        return dn;
    }

    public void setDna(String dna) {
        this.dn = dna;
    }

    public String getDos() {
        return ds;
    }

    public void setDos(String dos) {
        this.ds = dos;
    }

    public String getDrs() {
        return dr;
    }

    public void setDrs(String drs) {
        this.dr = drs;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getBwn() {
        return bn;
    }

    public void setBwn(String bwn) {
        this.bn = bwn;
    }

    public String getBwv() {
        return bv;
    }

    public void setBwv(String bwv) {
        this.bv = bwv;
    }

    /**
     * TrackerUtils passes "-1" here and to city, district and address when its value is empty, so
     * these are not left empty.
     */
    public String getProv() {
        return p;
    }

    public void setProv(String prov) {
        this.p = prov;
    }

    public String getCity() {
        return c;
    }

    public void setCity(String city) {
        this.c = city;
    }

    public String getDist() {
        return d;
    }

    public void setDist(String dist) {
        this.d = dist;
    }

    public String getAddr() {
        return a;
    }

    public void setAddr(String addr) {
        this.a = addr;
    }

    /**
     * TrackerUtils stores "-1" when the click position is exactly "0.0,0.0"; any other string is
     * stored as given.
     */
    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getLo() {
        return l;
    }

    public void setLo(String lo) {
        this.l = lo;
    }

    public String getLot() {
        return lt;
    }

    public void setLot(String lot) {
        this.lt = lot;
    }

    /**
     * TrackerUtils writes "1" for a jump and "2" otherwise; its clearJump removes beans holding
     * "1".
     */
    public String getJump() {
        return ij;
    }

    public void setJump(String jump) {
        this.ij = jump;
    }

    public String getNet() {
        return n;
    }

    public void setNet(String net) {
        this.n = net;
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    //内部类：页面埋点
    public static class TP {
        /**
         * appId and uniqueId are not set by the constructor and stay null until a setter runs.
         * TrackerUtils sets both before calling setTp, and setTp turns any remaining null into
         * "-1".
         */
        private String appId;
        private String pageType;
        private String pageId;
        private String tpAction;   //tp行为
        private String tpCategory; //tp分类
        private String tpItem;     //tp条目
        private String uniqueId;   //唯一Id

        /**
         * Arguments come in the order action, category, item, page id, page type. This differs
         * from the field order, so swapped arguments compile without error.
         */
        public TP(String tpa, String tpc, String tpi, String pageId, String page_type) {
            this.tpAction = tpa;
            this.tpCategory = tpc;
            this.tpItem = tpi;
            this.pageId = pageId;
            this.pageType = page_type;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getTpa() {
            return tpAction;
        }

        public void setTpa(String tpAction) {
            this.tpAction = tpAction;
        }

        public String getTpc() {
            return tpCategory;
        }

        public void setTpc(String tpCategory) {
            this.tpCategory = tpCategory;
        }

        public String getTpi() {
            return tpItem;
        }

        public void setTpi(String tpItem) {
            this.tpItem = tpItem;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }

    //内部类：自定义埋点
    public static class TC {
        private String systemType;  // 业务系统
        private String algorithm;   // 推荐算法
        private String dataType;    // 内容类型
        private String dataId;      // 内容类型（dataType）对应的Id
        private String tcExtend;    // 扩展信息

        /**
         * Null arguments are stored as given; setTc replaces them with "-1" only when the TC is
         * attached to a bean.
         */
        public TC(String systemType, String algorithm, String dataType, String dataId, String tcExtend) {
            this.systemType = systemType;
            this.algorithm = algorithm;
            this.dataType = dataType;
            this.dataId = dataId;
            this.tcExtend = tcExtend;
        }

        /**
         * Fixes system type and algorithm to "-1", the same placeholder setTc uses for missing
         * parts.
         */
        public TC(String dataType, String dataId, String tcExtend) {
            this.systemType = "-1";
            this.algorithm = "-1";
            this.dataType = dataType;
            this.dataId = dataId;
            this.tcExtend = tcExtend;
        }

        public String getSystemType() {
            return systemType;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public String getAlgorithm() {
            return algorithm;
        }

        public void setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getTcExtend() {
            return tcExtend;
        }

        public void setTcExtend(String tcExtend) {
            this.tcExtend = tcExtend;
        }
    }
}
