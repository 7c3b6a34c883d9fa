/*
 * Receives the outcome of an API call: a code and a message on failure, or the typed payload on
 * success.
 */
package com.selsavo.cyxxm.api;

public abstract class ApiCallback<T> {

  public abstract void onFailure(int code, String msg);
  
  public abstract void onSuccess(T payload);
  
}
