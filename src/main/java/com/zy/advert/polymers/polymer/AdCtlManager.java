/*
 * Decides whether an ad request of a given type should be held back, using the ad_ctrl rules of a
 * downloaded config. hasControl unwraps the config and passes the ad type, level and page to
 * checkControl, which runs the delay, frequency, close-load and gap rule lists in that order and
 * stops at the first that blocks. Each rule list consults a shared checkCondition, whose level,
 * country, ad type, page and version filters return true when the current request falls outside
 * the entry. Static counters and a timestamp are kept across calls: the interstitial counters
 * advance each time an interstitial reaches the frequency rules, and the banner timestamp moves
 * whenever a banner passes every rule.
 */
package com.zy.advert.polymers.polymer;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.Condition;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.DeviceUtil;

import java.util.List;

/**
 * 广告管理
 */
public class AdCtlManager {
    /**
     * Time in milliseconds when a banner last passed every rule; 0 until checkGapTime or
     * checkControl first sets it, and checkGapTime measures the banner gap from it.
     */
    private static long bannerLastTime = 0;
    //插屏计数
    private static int interstitialCount = 0;
    //插屏计数
    private static int interstitialStartCount = 0;

    /**
     * 判断广告是否受ctrl控制
     *
     * @param context
     * @param bean
     * @param onlineConfig
     * @param adType
     * @return
     */
    public static boolean hasControl(Context context, ConfigBean bean, ADOnlineConfig onlineConfig, String adType) {
        // A missing config, data or ad_ctrl section means no rules apply, so the ad is never held
        // back.
        if (bean == null) {
            return false;
        }
        ConfigBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return false;
        }
        ConfigBean.DataBean.AdCtrlBean adCtrlBean = dataBean.getAd_ctrl();
        if (adCtrlBean == null) {
            return false;
        }
        // Rules name the rewarded type rewarded_video, so the caller's video is renamed before any
        // matching.
        if ("video".equals(adType)) {
            adType = "rewarded_video";
        }
        // Without an online config the level is 0 and the page empty; an empty page makes any
        // non-empty page_in list reject its entry in checkCondition.
        int level = 0;
        String page = "";
        if (onlineConfig != null) {
            level = onlineConfig.getLevel();
            page = onlineConfig.getPage();
        }
        return checkControl(context, adCtrlBean, adType, level, page);
    }

    /**
     * 是否有控制
     *
     * @param context
     * @param adCtrlBean
     * @return
     */
    private static boolean checkControl(Context context, ConfigBean.DataBean.AdCtrlBean adCtrlBean, String adType, int level, String page) {
        LogUtils.d("zy_adType:" + adType + " level:" + level + " page:" + page);
        if (adCtrlBean == null) {
            return false;
        }
        // The four rule lists are tried in this order and the first that blocks wins, so later
        // lists are skipped; in particular the interstitial counters in checkFrequency do not
        // advance while the delay rules block.
        if (checkAdDelay(context, adCtrlBean.getAd_delay(), adType, level, page)) {
            LogUtils.d("zy_control by adDelay");
            return true;
        }
        if (checkFrequency(context, adCtrlBean.getFrequency(), adType, level, page)) {
            LogUtils.d("zy_control by frequency");
            return true;
        }
        if (checkCloseLoad(context, adCtrlBean.getClose_ad(), adType, level, page)) {
            LogUtils.d("zy_control by closeLoad");
            return true;
        }
        if (checkAdGap(context, adCtrlBean.getAd_gap(), adType, level, page)) {
            LogUtils.d("zy_control by adGap");
            return true;
        }
        // Only a banner that passes every rule restarts the gap timer, so the gap is measured from
        // the last allowed banner, not the last attempted one.
        if ("banner".equals(adType)) {
            bannerLastTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * 检查广告请求间隔
     *
     * @param context
     * @param adGaps
     * @param adType
     * @param level
     * @param page
     * @return true 控制
     */
    private static boolean checkAdGap(Context context, List<ConfigBean.DataBean.AdCtrlBean.AdGapBean> adGaps, String adType, int level, String page) {
        // An empty or missing list never blocks.
        if (adGaps == null || adGaps.size() <= 0) {
            return false;
        }
        // The request is held back only if every entry blocks, either because its banner gap has
        // not elapsed or because checkCondition rejects it; the first entry that does neither lets
        // the request through.
        for (ConfigBean.DataBean.AdCtrlBean.AdGapBean adGap : adGaps) {
            if (checkGapTime(adGap.getTime(), adType)) {
                continue;
            }
            if (checkCondition(context, adGap.getCondition(), adType, level, page)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true, for banners only, while fewer than time seconds have passed since
     * bannerLastTime. With time 30 and a last banner 12 s ago, 12 < 30 blocks; 30 s or more lets
     * it through.
     */
    private static boolean checkGapTime(int time, String adType) {
        // 开启并同属一个广告类型,判断时间是否符合要求
        if (TextUtils.isEmpty(adType) || !"banner".equals(adType)) {
            return false;
        }
        if (time <= 0) {
            return false;
        }
        // The first banner check only starts the clock and never blocks.
        if (bannerLastTime == 0) {
            bannerLastTime = System.currentTimeMillis();
            return false;
        }
        // 计算间隔和当前间隔
        int currentIntervalTime = (int) ((System.currentTimeMillis() - bannerLastTime) / 1000);
        // 判断条件
        if (currentIntervalTime >= time) {
            return false;
        } else {
            // A negative interval means the wall clock moved back; the timestamp is reset so the
            // wait does not stretch by the jump, and this request is still blocked.
            if (currentIntervalTime < 0) {
                bannerLastTime = System.currentTimeMillis();
            }
            LogUtils.d("zy_control by time,intervalTime:" + time + " currentIntervalTime:" + currentIntervalTime);
            return true;
        }
    }

    /**
     * 广告展示延时
     *
     * @param context
     * @param adDelays 延时时间
     * @param adType   广告类型
     * @param level    关卡等级
     * @param page     关卡名称
     * @return true 控制
     */
    private static boolean checkAdDelay(Context context, List<ConfigBean.DataBean.AdCtrlBean.AdDelay> adDelays, String adType, int level, String page) {
        if (adDelays == null || adDelays.size() <= 0) {
            return false;
        }
        // Same all-entries rule as checkAdGap: the request is held back only when every entry is
        // either still inside its delay or rejected by its condition.
        for (ConfigBean.DataBean.AdCtrlBean.AdDelay adDelay : adDelays) {
            if (checkDelayTime(adDelay.getTime())) {
                continue;
            }
            if (checkCondition(context, adDelay.getCondition(), adType, level, page)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Blocks while at most time seconds have passed since startAppTime, which is set here on first
     * use if still 0. With time 60, a check 45 s in blocks and one 61 s in does not; because of
     * truncation and the <= test, a time of 0 still blocks during the first second.
     */
    private static boolean checkDelayTime(int time) {
        if (ConstantUtil.startAppTime == 0) {
            ConstantUtil.startAppTime = System.currentTimeMillis();
        }
        int intervalTime = (int) ((System.currentTimeMillis() - ConstantUtil.startAppTime) / 1000);
        if (intervalTime <= time) {
            LogUtils.d("zy_control by delayTime:" + time + " intervalTime:" + intervalTime);
            return true;
        }
        return false;
    }

    /**
     * 检查频次广告
     *
     * @param context
     * @param frequencies 频次
     * @param adType      广告类型
     * @param level       关卡等级
     * @param page        关卡名称
     * @return true 控制
     */
    private static boolean checkFrequency(Context context, List<ConfigBean.DataBean.AdCtrlBean.FrequencyBean> frequencies, String adType, int level, String page) {
        // 要求广告类型必须为插屏
        if (!"interstitial".equals(adType)) {
            return false;
        }
        if (frequencies == null || frequencies.size() <= 0) {
            return false;
        }
        // Both counters advance before the entries are checked, so a request counts even when it
        // is then held back; nothing in this class resets them.
        interstitialCount++;
        interstitialStartCount++;

        // An entry blocks if its len or start test blocks or its condition rejects it; the request
        // is held back only when every entry blocks.
        for (ConfigBean.DataBean.AdCtrlBean.FrequencyBean frequency : frequencies) {
            if (checkFrequencyLen(frequency.getLen(), adType)) {
                continue;
            }
            if (checkFrequencyStart(frequency.getStart(), adType)) {
                continue;
            }
            if (checkCondition(context, frequency.getCondition(), adType, level, page)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 间隔几次
     *
     * @param len
     * @param adType
     * @return true 控制
     */
    private static boolean checkFrequencyLen(String len, String adType) {
        if (TextUtils.isEmpty(len) || TextUtils.isEmpty(adType)) {
            return false;
        }
        // Shows only every len-th interstitial: with len 3, counts 1 and 2 block, 3 passes, 4 and
        // 5 block, 6 passes. A len that parses to 0 or less never blocks.
        int length = AppUtils.stringToInteger(len);
        if (length <= 0) {
            return false;
        }
        if ("interstitial".equals(adType)) {
            int result = interstitialCount % length;
            if (result != 0) {
                LogUtils.d("zy_control by interstitial len:" + len + " currentLen:" + interstitialCount + " result:" + result);
                return true;
            }
        }
        return false;
    }

    /**
     * 从start开始展示广告
     *
     * @param start
     * @param adType
     * @return true 控制
     */
    private static boolean checkFrequencyStart(String start, String adType) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(adType)) {
            return false;
        }
        // Blocks the first start-1 interstitials: with start 3, counts 1 and 2 block and 3 onward
        // pass. A start of 0 or less never blocks.
        int frequencyStart = AppUtils.stringToInteger(start);
        if (frequencyStart <= 0) {
            return false;
        }
        if ("interstitial".equals(adType)) {
            if (interstitialStartCount < frequencyStart) {
                LogUtils.d("zy_control by interstitial start:" + frequencyStart + " current:" + interstitialStartCount);
                return true;
            }
        }
        return false;
    }

    /**
     * 检查条件
     *
     * @param context
     * @param condition
     * @param adType
     * @param level
     * @param page
     * @return true 控制
     */
    private static boolean checkCondition(Context context, Condition condition, String adType, int level, String page) {
        // A missing condition never rejects; otherwise filters run in order, the first that
        // rejects returns true, and a filter whose list is empty passes.
        if (condition == null) {
            return false;
        }
        // A negative level skips both level filters.
        if (level >= 0) {
            // 判断level_in
            String levelIn = condition.getLevel_in();
            if (checkLevelIn(levelIn, level)) {
                return true;
            }
            // 判断level_out
            String levelOut = condition.getLevel_out();
            if (checkLevelOut(levelOut, level)) {
                return true;
            }
        }
        // 判断国家
        String countryInList = condition.getCountry_in();
        if (checkCountryIn(context, countryInList)) {
            return true;
        }
        // 判断国家
        String countryOutList = condition.getCountry_out();
        if (checkCountryOut(context, countryOutList)) {
            return true;
        }
        // 判断adType
        String adTypeIn = condition.getAdtype_in();
        if (checkAdTypeIn(adTypeIn, adType)) {
            LogUtils.d("zy_control by adTypeIn:" + adTypeIn + " currentAdType:" + adType);
            return true;
        }
        // 判断adType
        String adTypeOut = condition.getAdtype_out();
        if (checkAdTypeOut(adTypeOut, adType)) {
            LogUtils.d("zy_control by adTypeOut:" + adTypeOut + " currentAdType:" + adType);
            return true;
        }
        // 判断page
        String pageIn = condition.getPage_in();
        // Page filters reuse the ad-type helpers, so page names compare ignoring case and an empty
        // page is rejected by any page_in list.
        if (checkAdTypeIn(pageIn, page)) {
            LogUtils.d("zy_control by pageIn " + pageIn + " currentPage:" + page);
            return true;
        }
        String pageOut = condition.getPage_out();
        if (checkAdTypeOut(pageOut, page)) {
            LogUtils.d("zy_control by pageOut " + pageOut + " currentPage:" + page);
            return true;
        }
        // 判断版本号versionCode
        String vCodeIn = condition.getVcode_in();
        // The version code is read even when neither version list is set.
        int versionCode = AppUtils.getVersionCode(context);
        if (checkVersionIn(vCodeIn, versionCode)) {
            LogUtils.d("zy_control by vCodeIn " + vCodeIn + " currentVersion:" + versionCode);
            return true;
        }
        // 判断版本号versionCode
        String vCodeOut = condition.getVcode_out();
        if (checkVersionOut(vCodeOut, versionCode)) {
            LogUtils.d("zy_control by vCodeOut " + vCodeOut + " currentVersion:" + versionCode);
            return true;
        }
        return false;
    }

    /**
     * Rejects when the app's version code is not in the comma list; entries are parsed as floats
     * and compared with the int, so "12" matches 12 while "12.5" matches nothing.
     */
    private static boolean checkVersionIn(String versionList, int versionCode) {
        if (TextUtils.isEmpty(versionList)) {
            return false;
        }
        String[] versionCodeList = splitList(versionList, ",");
        if (isEmptyArray(versionCodeList)) {
            return false;
        }
        for (String code : versionCodeList) {
            float versionCodeIn = AppUtils.stringToFloat(code);
            if (versionCode == versionCodeIn) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects when the version code is in the comma list, using the same float comparison as
     * checkVersionIn.
     */
    private static boolean checkVersionOut(String versionList, int versionCode) {
        if (TextUtils.isEmpty(versionList)) {
            return false;
        }
        String[] versionCodeList = splitList(versionList, ",");
        if (isEmptyArray(versionCodeList)) {
            return false;
        }
        for (String code : versionCodeList) {
            float versionCodeIn = AppUtils.stringToFloat(code);
            if (versionCode == versionCodeIn) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects when the value is not in the comma list, ignoring case; entries are not trimmed, so
     * "banner, video" holds " video" with a leading space.
     */
    private static boolean checkAdTypeIn(String adTypeList, String adType) {
        if (TextUtils.isEmpty(adTypeList)) {
            return false;
        }
        // Once a list is set, an empty current value is always rejected.
        if (TextUtils.isEmpty(adType)) {
            return true;
        }
        String[] adTypeListArray = splitList(adTypeList, ",");
        if (isEmptyArray(adTypeListArray)) {
            return false;
        }
        for (String item : adTypeListArray) {
            if (adType.toLowerCase().equals(item.toLowerCase())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Rejects only when the value is in the list, ignoring case; an empty list or an empty value
     * passes.
     */
    private static boolean checkAdTypeOut(String adTypeList, String adType) {
        if (TextUtils.isEmpty(adTypeList) || TextUtils.isEmpty(adType)) {
            return false;
        }
        String[] adTypeListArray = splitList(adTypeList, ",");
        if (isEmptyArray(adTypeListArray)) {
            return false;
        }
        for (String item : adTypeListArray) {
            if (adType.toLowerCase().equals(item.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 国家白名单
     *
     * @param context
     * @param inList
     */
    private static boolean checkCountryIn(Context context, String inList) {
        // Rejects when the device country from DeviceUtil is not in the list, ignoring case.
        if (TextUtils.isEmpty(inList)) {
            return false;
        }
        String[] inCountryArray = splitList(inList, ",");
        if (isEmptyArray(inCountryArray)) {
            return false;
        }
        String currentCountry = DeviceUtil.getCountryCode(context);
        // Unlike checkAdTypeIn, an unknown country passes the whitelist instead of failing it.
        if (TextUtils.isEmpty(currentCountry)) {
            return false;
        }
        for (String country : inCountryArray) {
            if (currentCountry.toLowerCase().equals(country.toLowerCase())) {
                return false;
            }
        }
        LogUtils.d("zy_control by countryIn:" + inList + " localCountry:" + currentCountry);
        return true;
    }

    /**
     * 国家黑名单
     *
     * @param context
     * @param outList
     */
    private static boolean checkCountryOut(Context context, String outList) {
        // Rejects when the device country is in the list, ignoring case; an unknown country
        // passes.
        if (TextUtils.isEmpty(outList)) {
            return false;
        }
        String[] outCountryArray = splitList(outList, ",");
        if (isEmptyArray(outCountryArray)) {
            return false;
        }
        String currentCountry = DeviceUtil.getCountryCode(context);
        if (TextUtils.isEmpty(currentCountry)) {
            return false;
        }
        for (String country : outCountryArray) {
            if (currentCountry.toLowerCase().equals(country.toLowerCase())) {
                LogUtils.d("zy_control by countryOut:" + country + " localCountry:" + currentCountry);
                return true;
            }
        }
        return false;
    }

    /**
     * 关卡等级白名单
     *
     * @param inList
     * @param level
     * @return true 控制
     */
    private static boolean checkLevelIn(String inList, int level) {
        // Each comma entry is a single level or a min-max range, and the level passes if any entry
        // covers it. With "1-5,10", levels 3 and 10 pass while level 7 is rejected.
        if (TextUtils.isEmpty(inList)) {
            return false;
        }
        String[] inListArray = splitList(inList, ",");
        if (isEmptyArray(inListArray)) {
            return false;
        }
        for (String item : inListArray) {
            String[] itemArray = splitList(item, "-");
            if (isEmptyArray(itemArray)) {
                continue;
            }
            int minLevel = AppUtils.stringToInteger(itemArray[0]);
            // 单个等级时按该等级本身处理
            int maxLevel = itemArray.length > 1 ? AppUtils.stringToInteger(itemArray[1]) : minLevel;
            if (level >= minLevel && level <= maxLevel) {
                return false;
            }
        }
        LogUtils.d("zy_control by levelIn:" + inList + " current:" + level);
        return true;
    }

    /**
     * 关卡等级黑名单
     *
     * @param outList
     * @param level
     * @return true 控制
     */
    private static boolean checkLevelOut(String outList, int level) {
        // Rejects when any entry covers the level, using the same single-level and min-max forms
        // as checkLevelIn.
        if (TextUtils.isEmpty(outList)) {
            return false;
        }
        String[] outListArray = splitList(outList, ",");
        if (isEmptyArray(outListArray)) {
            return false;
        }
        for (String item : outListArray) {
            String[] itemArray = splitList(item, "-");
            if (isEmptyArray(itemArray)) {
                continue;
            }
            int minLevel = AppUtils.stringToInteger(itemArray[0]);
            // A single-level match returns here without the log line written by the range check
            // below.
            if (itemArray.length == 1 && level == minLevel) {
                return true;
            }
            // 单个等级时按该等级本身处理
            int maxLevel = itemArray.length > 1 ? AppUtils.stringToInteger(itemArray[1]) : minLevel;
            if (level >= minLevel && level <= maxLevel) {
                LogUtils.d("zy_control by levelOut " + minLevel + "-" + maxLevel);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断数组是否能用
     *
     * @param array
     * @return
     */
    private static boolean isEmptyArray(String[] array) {
        return array == null || array.length <= 0;
    }

    /**
     * split
     *
     * @param inList
     * @param separator
     * @return
     */
    private static String[] splitList(String inList, String separator) {
        // Returns null for an empty input, which isEmptyArray treats as empty. String.split takes
        // a regular expression, literal for "," and "-", and drops trailing empty parts, so "a,b,"
        // gives two entries.
        if (!TextUtils.isEmpty(inList)) {
            if (TextUtils.isEmpty(separator)) {
                return new String[]{inList};
            }
            // Without the separator the whole string is a single entry.
            if (inList.contains(separator)) {
                return inList.split(separator);
            } else {
                return new String[]{inList};
            }
        }
        return null;
    }

    /**
     * check 不加载
     *
     * @param context
     * @param closeLoads
     * @param adType
     * @param level
     * @param page
     * @return true 控制
     */
    private static boolean checkCloseLoad(Context context, List<ConfigBean.DataBean.AdCtrlBean.CloseLoadBean> closeLoads, String adType, int level, String page) {
        // An entry blocks when its ad type list holds the current type or its condition rejects;
        // the request is held back only when every entry blocks.
        if (closeLoads == null || closeLoads.size() <= 0) {
            return false;
        }
        for (ConfigBean.DataBean.AdCtrlBean.CloseLoadBean item : closeLoads) {
            if (checkAdType(item.getAdType(), adType)) {
                continue;
            }
            if (checkCondition(context, item.getCondition(), adType, level, page)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Unlike checkAdTypeIn, this match is case-sensitive and an empty current type never matches.
     */
    private static boolean checkAdType(String adTypeIn, String adType) {
        if (TextUtils.isEmpty(adTypeIn) || TextUtils.isEmpty(adType)) {
            return false;
        }
        String[] inTypes = splitList(adTypeIn, ",");
        if (isEmptyArray(inTypes)) {
            return false;
        }
        for (String type : inTypes) {
            // Logs every compared entry, not just a match.
            LogUtils.d("zy_control by adType1:" + type + " currentAdType:" + adType);
            if (adType.equals(type)) {
                LogUtils.d("zy_control by adType:" + type + " currentAdType:" + adType);
                return true;
            }
        }
        return false;
    }
}
