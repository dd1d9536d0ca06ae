/*
 * These are the states of MyRefreshBannerAd; RefreshCallback sets Unknow and Showed.
 */
package com.ads

enum class RBState {
    Unknow, Hided, Showed
}
