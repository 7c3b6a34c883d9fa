package com.selsavo.cyxxm.api;

public abstract class ApiCallback {

  public abstract void onFailure(int code, String msg);
  
  public abstract void onSuccess(Object payload);
  
}
