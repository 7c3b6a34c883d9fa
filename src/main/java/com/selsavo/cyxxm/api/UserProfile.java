/*
 * Holds the user's editable profile as one shared static object, with string fields that start as
 * empty strings and gender that starts as 1. copy makes a detached object holding all six fields,
 * and equals compares those same six fields. This lets callers edit a copy and detect whether
 * anything changed against the stored profile.
 */
package com.selsavo.cyxxm.api;

import com.selsavo.cyxxm.keyword.BaseBean;

/**
 * 用户信息，全局单例
 * 
 */
public class UserProfile extends BaseBean {
    /** 保存单例对象 */
    private static UserProfile instance = new UserProfile();

	/** 昵称，默认空字符串 */
	public String nickname = "";
	/** 手机号码，默认空字符串 */
	public String mobile = "";
	/** 性别，男为1 */
	public int gender = 1;
	/** 所在地址，默认空字符串 */
	public String address = "";
	/** 备注，默认空字符串 */
	public String remarks = "";
	/** 头像地址 */
	public String avatar = "";

	/**
     * 设置用户信息对象，单例模式，为null时不替换
     * 
     * @param user 用户信息对象
     */
    public static void setInstance(UserProfile user) {
        // Null is ignored, so getInstance keeps returning the last non-null profile.
        if (null == user){
            return;
        }
        instance = user;
    }

	/**
     * 获取用户信息
     * 
     * @return 用户信息对象
     */
    public static UserProfile getInstance() {
    	return instance;
    }
	
	/**
	 * 检查用户性别是否为男
	 * @return
	 */
	public boolean isMale(){
		return this.gender == 1;
	}

	/**
	 * 复制一份用户所有信息
	 * @return 复制的用户信息
	 */
	public UserProfile copy(){
		// Strings are immutable, so sharing the references is enough. The copy can be edited
		// without affecting this object.
		UserProfile obj = new UserProfile();
		obj.mobile = mobile;
		obj.gender = gender;
		obj.avatar = avatar;
		obj.address = address;
		obj.remarks = remarks;
		obj.nickname = nickname;
		return obj;
	}
	
	@Override
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance is never equal to a UserProfile.
		if (getClass() != obj.getClass())
			return false;
		
		UserProfile other = (UserProfile)obj;
		// A field differs when compareTo returns non-zero. For example, nickname "a" against "b"
		// returns a negative value, so equals is false. These are the same six fields that copy
		// duplicates.
		if(nickname.compareTo(other.nickname) != 0 ||
				address.compareTo(other.address) != 0 ||
				avatar.compareTo(other.avatar) != 0 ||
				mobile.compareTo(other.mobile) != 0 ||
				remarks.compareTo(other.remarks) != 0 ||
				gender != other.gender){
			return false;
		}
		return true;
	}
}
