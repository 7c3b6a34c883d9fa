/*
 * Banner entry from the banner list, whose redirect link gets the current user's id filled in.
 */
package com.selsavo.cyxxm.api;

public class BannerItem {
    public String activityId;
    public String picture;
    public String redirect;

    public String getRedirectUrl() {
        String ret = "";
        if (redirect == null || redirect.length() == 0) {
            return ret;
        }

        String userId = CurrentUser.getInstance().isLoggedIn() ?
                Integer.toString(CurrentUser.getInstance().userId) : "";
        ret = redirect.replace("@userid", userId);

        return ret;
    }
}
