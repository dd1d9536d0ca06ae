package com.braverex.jieya

import com.google.gson.Gson
import java.net.URL

object Strategy {
    // Heights in dp that the native ads add to, by mode.
    const val normalHeight = 100
    const val crazyHeight = 50

    /**
     * The config server's address, a setting that defaults to this machine.
     */
    private val cfgUrl: String
        get() = System.getProperty("cfg.url", "http://127.0.0.1:8765/cfg.json")

    /**
     * Crazy mode: switched on by the config and within its time window.
     */
    val isCrazyAd: Boolean
        get() {
            val cfg = App.instance().serverCfg
            return cfg.crazyAdsToogle == 1 && System.currentTimeMillis() in cfg.crazyAdsStartTime..cfg.crazyAdsEndTime
        }

    /**
     * Fetches the config off the main thread and hands it to App on the main thread. A failed
     * fetch keeps the defaults.
     */
    @JvmStatic
    fun reqDepenCfg() {
        Thread {
            try {
                val cfg: ServerCfg = Gson().fromJson(URL(cfgUrl).readText(), ServerCfg::class.java)
                App.instance().handler.post {
                    App.instance().serverCfg = cfg
                    MyLog.info("远程配置: bannerRefreshTime:${cfg.bannerRefreshTime} crazyAdsToogle:${cfg.crazyAdsToogle}")
                }
            } catch (e: Exception) {
                MyLog.info("获取远程配置失败: $e")
            }
        }.start()
    }
}
