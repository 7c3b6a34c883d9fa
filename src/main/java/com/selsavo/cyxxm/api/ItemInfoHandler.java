/*
 * Converts a successful reply into an OptionItem holding a unit price, a name and a limit. A
 * missing price or limit falls back to 0, while a missing item name or malformed data reports -2.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class ItemInfoHandler extends RequestCallBack {
    private final ApiCallback callback;

    ItemInfoHandler(final ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.callback.onFailure(-1, "请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        ApiResponse response = ApiClient.parseResponse((String) result.result);
        if (response.isSuccess()) {
            try {
                // 将返回数据中的 null 替换为 0
                response.data = response.data.replace("null", "0");
                // Because the text was rewritten first, a JSON null arrives here as the number 0.
                // unitprice and limit then parse as 0 instead of failing getDouble or getInt.
                JSONObject obj = new JSONObject(response.data);
                OptionItem item = new OptionItem();
                // opt returns null only when the key is absent, so this branch covers a missing
                // unitprice. For example, an object with only itemname yields amount 0 and count
                // 0.
                if (obj.opt("unitprice") == null) {
                    item.amount = 0;
                } else {
                    item.amount = obj.getDouble("unitprice");
                }
                item.label = obj.getString("itemname");
                if (obj.opt("limit") == null) {
                    item.count = 0;
                } else {
                    item.count = obj.getInt("limit");
                }

                this.callback.onSuccess(item);
            } catch (JSONException ex) {
                ex.printStackTrace();
                this.callback.onFailure(-2, "json格式错误");
            }
        } else {
            this.callback.onFailure(response.code, response.message);
        }
    }
}
