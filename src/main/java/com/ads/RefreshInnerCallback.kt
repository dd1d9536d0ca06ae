/*
 * Handles the outcome of a refresh load for the MyRefreshBannerAd reached through outer.owner,
 * checking first whether the banner is still wanted. On success the native banners swap; on
 * failure it falls back to defaultBanner and applies the same checks to that result.
 */
package com.ads

internal class RefreshInnerCallback(private val outer:RefreshCallback): (Boolean)->Unit {
    override fun invoke(succ: Boolean) {
        // If hide() ran during the load, the result is dropped and state is reset to Unknow, so
        // the next show() reloads.
        if(!outer.owner.bannerTargetVisibleState){
            outer.owner.curShowAdContainer = null
            outer.owner.state = RBState.Unknow
        } else if(outer.owner.bannerTargetVisibleState && succ){
            outer.owner.nvBanner1.hide()
            outer.owner.defaultBanner.hide()
            outer.owner.nvBanner2.showAd()
            outer.owner.curShowAdContainer = outer.owner.nvBanner2.getAdContainerView()
            outer.owner.state = RBState.Showed
        } else if(outer.owner.bannerTargetVisibleState && !succ){
            // If the default banner also fails, nothing changes, and state and the shown container
            // keep their previous values.
            outer.owner.defaultBanner.show{
                if(!outer.owner.bannerTargetVisibleState){
                    outer.owner.curShowAdContainer = null
                    outer.owner.state = RBState.Unknow
                } else if(outer.owner.bannerTargetVisibleState && it){
                    outer.owner.nvBanner1.hide()
                    outer.owner.nvBanner2.hide()
                    outer.owner.defaultBanner.showAd()
                    outer.owner.curShowAdContainer = outer.owner.defaultBanner.getAdContainerView()
                    outer.owner.state = RBState.Showed
                }
            }

        }
    }
}
