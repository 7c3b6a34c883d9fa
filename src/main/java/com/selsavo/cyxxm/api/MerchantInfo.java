/*
 * Serializable merchant record with public fields and a single conversion: toPlaceInfo builds a
 * new PlaceInfo from it.
 */
package com.selsavo.cyxxm.api;

import java.io.Serializable;

public class MerchantInfo implements Serializable {
  
  public int merchantId;
  public String category;
  public String flag;
  public String name;
  public String city;
  public String address;
  public double longitude;
  public double latitude;
  public String thumbnail;
  public int distance;
  public String subject;
  public int left;
  public String userName;
  
  // 转换为地点信息对象
  public com.selsavo.cyxxm.activity.history.PlaceInfo toPlaceInfo() {
    // Only name, address and coordinates are copied; merchantId, category, distance and the
    // remaining fields are left behind.
    com.selsavo.cyxxm.activity.history.PlaceInfo item = new com.selsavo.cyxxm.activity.history.PlaceInfo();
    item.name = name;
    item.name = name;
    item.address = address;
    item.longitude = longitude;
    item.latitude = latitude;
    return item;
  }
  
}
