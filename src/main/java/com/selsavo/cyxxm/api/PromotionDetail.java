/*
 * Plain data holder with public fields and no behaviour; received defaults to 0.
 */
package com.selsavo.cyxxm.api;

public class PromotionDetail {
    public String content;
    public String instructions;
    public int received;
}
