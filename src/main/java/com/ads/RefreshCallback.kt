package com.ads

/**
 * Applies nvBanner1's load result to its owner; a failed load tries nvBanner2. If hide ran during
 * the load, the result is dropped and state is reset so the next show reloads.
 */
internal class RefreshCallback(val owner: MyRefreshBannerAd) : (Boolean) -> Unit {
    override fun invoke(succ: Boolean) {
        if (!owner.bannerTargetVisibleState) {
            owner.curShowAdContainer = null
            owner.state = RBState.Unknow
        } else if (succ) {
            owner.nvBanner2.hide()
            owner.defaultBanner.hide()
            owner.nvBanner1.showAd()
            owner.curShowAdContainer = owner.nvBanner1.getAdContainerView()
            owner.state = RBState.Showed
        } else {
            owner.nvBanner2.show(RefreshInnerCallback(this))
        }
    }
}
