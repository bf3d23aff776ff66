/*
 * Holds the login answer: access and refresh tokens plus the time of the last refresh.
 * lastRefreshTime is the only field with a setter; the tokens stay as parsed.
 */
package com.it.lepandiscount.module.common.api;

public class LoginDataApi {

    public static class LoginBackData {
        private String accessToken;
        private String refreshToken;
        private long lastRefreshTime;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public long getLastRefreshTime() {
            return lastRefreshTime;
        }

        public void setLastRefreshTime(long lastRefreshTime) {
            this.lastRefreshTime = lastRefreshTime;
        }
    }
}
