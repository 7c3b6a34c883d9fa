/*
 * Adapter for a fixed five-row menu built in the constructor. getView adds extras by position, so
 * they depend on the insertion order. Row 0 shows a new-coupon count, row 1 a "more" text and a
 * new marker, and row 2 a new marker. Preference values are read on every bind, so a refresh picks
 * up changes.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.PreferenceHelper;

import java.util.ArrayList;

public class MyFuncAdapter extends BaseAdapter {
    ArrayList items = new ArrayList();
    Context context;

    /**
     * The insertion order fixes the positions getView tests: 0 coupons, 1 merchant, 2 share, 3
     * feedback, 4 about. Reordering these calls requires changing those position checks.
     */
    public MyFuncAdapter(Context context) {
        this.context = context;
        addItem(R.drawable.my_sale_icon,"我的优惠券");
        addItem(R.drawable.my_imbm_icon, "我是商家");
        addItem(R.drawable.my_share_icon,"分享车翼行给朋友");
        addItem(R.drawable.my_advice_icon,"意见反馈");
        addItem(R.drawable.my_about_icon,"关于");
    }
    private void addItem(int iconResId,String text){
        FuncItem item=new FuncItem();
        item.iconRes=iconResId;
        item.text=text;
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FuncViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_myfunc, null);
            holder = new FuncViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.my_icon);
            holder.text = (TextView) convertView.findViewById(R.id.my_text);
            holder.newIcon= (ImageView) convertView.findViewById(R.id.my_newicon);
            holder.newData= (TextView) convertView.findViewById(R.id.my_newdata);
            holder.moreText= (TextView) convertView.findViewById(R.id.my_moretext);
            holder.extendIcon= (ImageView) convertView.findViewById(R.id.my_extend);
            convertView.setTag(holder);
        }
        else {
            holder = (FuncViewHolder) convertView.getTag();
        }
        FuncItem item = (FuncItem) items.get(position);
        holder.icon.setBackgroundResource(item.iconRes);
        holder.text.setText(item.text);

        // Every visibility is set for every position because rows are recycled between positions.
        if(position==1){
            holder.moreText.setVisibility(View.VISIBLE);
        }else{
            holder.moreText.setVisibility(View.GONE);
        }

        if(position==0){
            // The count is stored as a string with default "0". For example, "3" shows a badge
            // reading 3, "0" hides it, and a non-numeric value makes parseInt throw
            // NumberFormatException.
            String newCoupons = PreferenceHelper.getInstance().getString(context, "hasNewcoupon", "0");
            if(Integer.parseInt(newCoupons)>0){
                holder.newData.setVisibility(View.VISIBLE);
                holder.newData.setText(newCoupons);
            }else{
                holder.newData.setVisibility(View.GONE);
            }
        }else{
            holder.newData.setVisibility(View.GONE);
        }

        if(position==1){
            // The new marker stays visible until hasUseMerchant is stored as true. Row 2 does the
            // same with hasUseShare.
            boolean hasuse= PreferenceHelper.getInstance().getBoolean(context,"hasUseMerchant",false);
            if(hasuse==true){
                holder.newIcon.setVisibility(View.GONE);
            }else{
                holder.newIcon.setVisibility(View.VISIBLE);
            }
        }else if(position==2){
            boolean hasuse= PreferenceHelper.getInstance().getBoolean(context,"hasUseShare",false);
            if(hasuse==true){
                holder.newIcon.setVisibility(View.GONE);
            }else{
                holder.newIcon.setVisibility(View.VISIBLE);
            }
        }else{
            holder.newIcon.setVisibility(View.GONE);
        }
        return convertView;

    }


}
