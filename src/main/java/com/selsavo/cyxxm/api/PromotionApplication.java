/*
 * Record of a submitted promotion with its review status and a list of ImageItem pictures.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

public class PromotionApplication {
    public int promotionId;
    public String content;
    public String address;
    public String phone;
    public String time;
    public String reason;
    public int status;
    public ArrayList pictures;

    /**
     * Status 2, 3 and 4 map to their own labels; any other value, including 0 or 1, keeps the
     * first label.
     */
    public String getStatusText() {
        String ret = "待审核";
        switch (this.status) {
            case 2:
                ret = "发布取消";
                break;
            case 3:
                ret = "审核通过";
                break;
            case 4:
                ret = "审核不过";
                break;
        }

        return ret;
    }
}
