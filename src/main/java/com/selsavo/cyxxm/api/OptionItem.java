/*
 * Plain serializable record of a count, a label and a double amount.
 */
package com.selsavo.cyxxm.api;

import java.io.Serializable;

public class OptionItem implements Serializable {
  public int count;
  public String label;
  public double amount;
}
