/*
 * List adapter for favorite merchants, with a selection mode. checkedFlags holds one Boolean per
 * item at the same index and starts all false. ItemCheckListener writes to it when a row's
 * checkbox toggles, and getCheckedIds reads it to collect the selected merchant ids. setEditMode
 * switches rows between the extend icon and the checkbox, and the change shows on the next
 * getView.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.FavoriteMerchant;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {

    ArrayList items;
    Context context;
    BitmapUtils bitmapUtils;
    /**
     * The flags are sized only in the constructor, so their indexes line up with items only while
     * the item list keeps the size it had then.
     */
    ArrayList checkedFlags;
    private boolean editMode=false;

    public FavoriteAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        checkedFlags=new ArrayList();
        int size=items.size();
        for(int i=0;i<size;i++){
            checkedFlags.add(false);
        }
        bitmapUtils = new BitmapUtils(context);
    }

    /**
     * Walks the flags in order. For example, flags [false, true, true] return the merchantIds of
     * items 1 and 2, in that order.
     */
    public ArrayList getCheckedIds(){
        ArrayList fav=new ArrayList();

        int size=checkedFlags.size();
        for(int i=0;i<size;i++){
            if((Boolean)checkedFlags.get(i)==true){
                fav.add(((FavoriteMerchant)items.get(i)).merchantId);
            }
        }
        return fav;
    }

    public void setEditMode(boolean flag){
        editMode=flag;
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
        FavViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_myfav, null);
            holder = new FavViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.id_image);
            holder.joinMark = (ImageView) convertView.findViewById(R.id.id_join_mark);
            holder.title = (TextView) convertView.findViewById(R.id.mycar_title);
            holder.info= (TextView) convertView.findViewById(R.id.mycar_info);
            holder.extendIcon= (ImageView) convertView.findViewById(R.id.id_extend);
            holder.checkBox= (CheckBox) convertView.findViewById(R.id.id_check);
            convertView.setTag(holder);
        }
        else {
            holder = (FavViewHolder) convertView.getTag();
        }
        FavoriteMerchant item = (FavoriteMerchant) items.get(position);
        // The image is set on every bind, so a recycled row does not keep the previous merchant's
        // picture.
        bitmapUtils.display(holder.icon,item.thumbnail);
        // The join mark appears only when flag is a non-empty string, which is then loaded as an
        // image location. A null or empty flag hides it.
        if(item.flag!=null && item.flag.length()>0){
            holder.joinMark.setVisibility(View.VISIBLE);
            bitmapUtils.display(holder.joinMark,item.flag);
        }else{
            holder.joinMark.setVisibility(View.GONE);
        }
        holder.title.setText(item.name2);
        holder.info.setText(item.address);
        // Both visibilities are set in each branch because a recycled row may come from the other
        // mode.
        if(editMode==true){
            holder.extendIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.extendIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        // Rebound per row so a toggle updates the flag of the row currently shown, then the box
        // shows that row's flag (a recycled row keeps the box of the row it showed before).
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, position));
        holder.checkBox.setChecked((Boolean) checkedFlags.get(position));

        return convertView;

    }


}
