package com.selsavo.cyxxm.api;

// ***************************************************************************
// 最新发布版本信息类
// ***************************************************************************
public class VersionInfo {
  // 版本号
  public String version;
  // 下载地址
  public String downloadUrl;
  // 升级内容
  public String content;
  // 更新时间
  public String updateTime;
}
