/*
 * Holds configuration values with built-in defaults: integer toggles start at 0, and start and end
 * times start at -1. The city list starts empty.
 */
package com.braverex.jieya

import java.util.ArrayList

class ServerCfg {

    var crazyAdsToogle = 0;

    var noPrivacyToogle = 0

    var passLevelAds = 0


    var appName: String = "救救小兄弟oppo"

    var ignoreVersion = ""

    var bannerRefreshTime = 30

    //------------无隐私投放----------------
    var noPrivacyStartTime = -1L

    var noPrivacyEndTime = -1L

    //------------疯狂投放模式----------------
    var crazyAdsStartTime = -1L

    var crazyAdsEndTime = -1L

    // 疯狂投放模式参数
    var crazyAdsCpAdsXScaleRate = 0.7f

    var crazyAdsXDelayTime = 1.2f


    var lstBlackCity = ArrayList<String>()

}
