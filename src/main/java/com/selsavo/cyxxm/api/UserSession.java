/*
 * Process-wide current-user holder: one shared instance is created up front, replaced by
 * setInstance and read through getInstance.
 */
package com.selsavo.cyxxm.api;

import com.selsavo.cyxxm.keyword.BaseBean;

public class UserSession extends BaseBean {

    private static UserSession instance = new UserSession();

    /**
     * 用户编号
     */
    public int userId;

    /**
     * 用户类型
     */
    public int userType;

    /**
     * 设置当前用户
     *
     * @param user 用户
     */
    public static void setInstance(UserSession user) {
        // Null is ignored, so getInstance never returns null.
        if (user != null) {
            instance = user;
        }
    }

    /**
     * 获取当前用户
     *
     * @return 用户
     */
    public static UserSession getInstance() {
        return instance;
    }

    /**
     * 是否已登录
     *
     * @return 是否登录
     */
    public boolean isLoggedIn() {
        // Any id of zero or less counts as logged out.
        return userId > 0;
    }

    public void clear() {
        // Resets the shared instance's fields, so isLoggedIn on it reports false afterwards.
        instance.userId = 0;
        instance.userType = 0;
    }
}
