package com.ads.adlogic

object DialogAdLogic {
    // When set, closing a native banner does not bring the banner back.
    var bOnly = false
}
