package com.samsung.android.authfw.pass.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        /**
         * Generated resource id; its value is assigned by the build.
         */
        public static final int app_name = 2131558511;

        private string() {
        }
    }
}
