package com.selsavo.cyxxm.api;

import java.io.Serializable;

public class ApiResponse implements Serializable {

  public String status;
  public String message;
  public int code;
  public String payload;
  
  public boolean isNcp() { return status.compareToIgnoreCase("ncp") == 0; }
  
}
