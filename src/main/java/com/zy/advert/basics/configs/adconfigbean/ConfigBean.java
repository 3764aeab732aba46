/*
 * Mirrors the JSON of the server's ad config for Gson. It holds a code and a data block, and the
 * data block holds ad units grouped by ad type, a region flag and control rules. Each control rule
 * pairs a value with a Condition that limits where it applies. Keys missing from the JSON leave
 * fields null, so each list and nested bean can be null when read.
 */
package com.zy.advert.basics.configs.adconfigbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务器返回的广告配置
 */
public class ConfigBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AdBean ad;
        private AdIp ad_ip;
        private AdCtrlBean ad_ctrl;

        public AdBean getAd() {
            return ad;
        }

        public AdIp getAd_ip() {
            return ad_ip;
        }

        public AdCtrlBean getAd_ctrl() {
            return ad_ctrl;
        }

        public static class AdBean {

            /**
             * Each list holds the candidate units for one ad type, in JSON order.
             * AppUtils.sortMaxToMin returns a copy sorted by number.
             */
            private List<AdIdBean> rewarded_video;
            private List<AdIdBean> interstitial;
            private List<AdIdBean> banner;
            private List<AdIdBean> splash;
            private List<AdIdBean> fullscreen_video;
            /**
             * native is a reserved word in Java, so the JSON key is mapped to nativeX through this
             * annotation.
             */
            @SerializedName("native")
            private List<AdIdBean> nativeX;

            public List<AdIdBean> getRewarded_video() {
                return rewarded_video;
            }

            public List<AdIdBean> getInterstitial() {
                return interstitial;
            }

            public List<AdIdBean> getBanner() {
                return banner;
            }

            public List<AdIdBean> getSplash() {
                return splash;
            }

            public List<AdIdBean> getFullscreen_video() {
                return fullscreen_video;
            }

            public List<AdIdBean> getNativeX() {
                return nativeX;
            }
        }

        public static class AdIp {

            /**
             * An int, so a missing key or a missing ad_ip block's field reads as 0.
             */
            private int eu;//1表示属于GDPR地区

            public int getEu() {
                return eu;
            }
        }

        public static class AdCtrlBean {

            /**
             * Each list can hold several rules, each with its own Condition.
             */
            private List<AdDelay> ad_delay;
            private List<FrequencyBean> frequency;
            private List<CloseLoadBean> close_ad;
            private List<AdGapBean> ad_gap;

            public List<AdDelay> getAd_delay() {
                return ad_delay;
            }

            public List<FrequencyBean> getFrequency() {
                return frequency;
            }

            public List<CloseLoadBean> getClose_ad() {
                return close_ad;
            }

            public List<AdGapBean> getAd_gap() {
                return ad_gap;
            }

            public static class AdDelay {

                private int time;//秒
                private Condition condition;

                public int getTime() {
                    return time;
                }

                public Condition getCondition() {
                    return condition;
                }
            }

            public static class FrequencyBean {

                /**
                 * Kept as strings. AppUtils.stringToInteger turns them into ints and gives 0 for
                 * null, blank or non-numeric text, for example " 3 " becomes 3.
                 */
                private String len;
                private String start;
                private Condition condition;

                public String getLen() {
                    return len;
                }

                public String getStart() {
                    return start;
                }

                public Condition getCondition() {
                    return condition;
                }
            }

            public static class CloseLoadBean {

                private String adType;
                private Condition condition;

                public String getAdType() {
                    return adType;
                }

                public Condition getCondition() {
                    return condition;
                }
            }

            public static class AdGapBean {

                private int time;//秒
                private Condition condition;

                public int getTime() {
                    return time;
                }

                public Condition getCondition() {
                    return condition;
                }
            }
        }
    }
}
