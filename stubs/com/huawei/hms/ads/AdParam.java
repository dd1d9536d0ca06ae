// Stand-in for Huawei's ads kit: a request's parameters, of which the project sets none.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
