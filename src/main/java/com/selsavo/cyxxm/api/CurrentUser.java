/*
 * Holds the signed-in user as one shared static object that any code can read or replace through
 * the static accessors. The static field starts as an empty user, so getInstance is not null
 * before any login. A userId above zero marks the session as logged in.
 */
package com.selsavo.cyxxm.api;

import com.selsavo.cyxxm.keyword.BaseBean;

/**
 * 当前用户，全局单例
 * 
 */
public class CurrentUser extends BaseBean {
    /** 保存单例对象 */
    private static CurrentUser instance = new CurrentUser();

	/** 用户ID，大于0表示已登入 */
	public int userId;
	/** 昵称 */
	public String nickname;
	/** 手机号码 */
	public String mobile;
	/** 地址 */
	public String address;
	/** 备注 */
	public String remarks;
	/** 性别，男为1 */
	public int gender;
	/** 头像地址 */
	public String avatar;
	/** 会员等级 */
	public int vipLevel;
	
	/**
     * 设置当前用户对象，单例模式，为null时不替换
     * 
     * @param user 用户对象
     */
    public static void setInstance(CurrentUser user) {
        // A null argument leaves the current user in place, so getInstance never starts returning
        // null.
        if (null == user){
            return;
        }
        instance = user;
    }

	/**
     * 获取当前用户
     * 
     * @return 当前用户对象
     */
    public static CurrentUser getInstance() {
    	return instance;
    }
    
	/**
	 * 检查用户是否已登入
	 * @return
	 */
	public boolean isLoggedIn(){
		return this.userId > 0;
	}
	
	/**
	 * 检查用户性别是否为男
	 * @return
	 */
	public boolean isMale(){
		return this.gender == 1;
	}
    
    /**
	 * 清空用户对象
	 */
	public void clear(){
        // Writes to the shared static instance, whatever object clear is called on. Setting userId
        // to 0 makes isLoggedIn false. Gender, avatar and vipLevel keep their values.
        instance.userId = 0;
        instance.nickname = "";
        instance.mobile = "";
        instance.address = "";
        instance.remarks = "";
	}
}
