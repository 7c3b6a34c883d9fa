/*
 * Lists MerchantInfo places with a thumbnail, an optional join mark image, name, address, a
 * subject line and the distance from ImageUtils.getLocation(). setItems swaps the list and
 * refreshes at once, while setVerifyMode switches the subject line to a remaining-count text.
 * Images load through the one BitmapUtils made in the constructor. Rows reuse a
 * NearSearchViewHolder stored in the view's tag.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.util.ImageUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class NearSearchAdapter extends BaseAdapter {

    Context context;
    BitmapUtils imageLoader;
    ArrayList items = new ArrayList();
    boolean verifyMode = false;

    public NearSearchAdapter(Context context) {
        this.context = context;
        imageLoader = new BitmapUtils(context);
    }

    /**
     * Keeps the caller's list, not a copy; null is ignored and the current rows stay.
     */
    public void setItems(ArrayList _items) {
        if (_items != null) {
            items = _items;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect only on rows bound afterwards, since it does not refresh the list.
     */
    public void setVerifyMode(boolean mode) {
        verifyMode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        NearSearchViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_nearsearch,
                    null);
            holder = new NearSearchViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.id_image);
            holder.joinMarkView = (ImageView) convertView
                    .findViewById(R.id.id_join_mark);

            holder.nameView = (TextView) convertView.findViewById(R.id.myss_name);
            holder.addrView = (TextView) convertView.findViewById(R.id.myss_addr);
            holder.subjectView = (TextView) convertView.findViewById(R.id.myss_subject);

            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.myss_distance);
            convertView.setTag(holder);
        } else {
            holder = (NearSearchViewHolder) convertView.getTag();
        }

        MerchantInfo item = (MerchantInfo) items.get(position);

        // flag is passed to the loader as an image source, and an empty or null flag hides the
        // mark; both cases are set because rows are recycled.
        if (item.flag != null && item.flag.length() > 0) {
            holder.joinMarkView.setVisibility(View.VISIBLE);
            imageLoader.display(holder.joinMarkView, item.flag);
        } else {
            holder.joinMarkView.setVisibility(View.GONE);
        }

        if (verifyMode) {
            holder.subjectView.setVisibility(View.VISIBLE);
            holder.addrView.setSingleLine(true);

            String verifyText;
            int verifyColor;

            // left below zero means unlimited, zero means none, and a positive value is shown as a
            // count, e.g. left 3 puts 3 in the text; each case has its own color.
            if (item.left < 0) {
                verifyText = "剩余验证次数：无限制";
                verifyColor = 0xFFFF6100;
            } else if (item.left == 0) {
                verifyText = "剩余验证次数：无";
                verifyColor = 0xFF007AFF;
            } else {
                verifyText = "剩余验证次数：" + item.left + "张";
                verifyColor = 0xFF5A5A5A;
            }
            holder.subjectView.setText(verifyText);
            holder.subjectView.setTextColor(verifyColor);

        } else if (item.subject != null && item.subject.length() > 0) {
            holder.subjectView.setVisibility(View.VISIBLE);
            holder.subjectView.setText(item.subject);
            holder.subjectView.setTextColor(0xFFCD7629);
            holder.addrView.setSingleLine(true);
        } else {
            // With no subject the subject line is hidden and the address gets two lines;
            // setLines(2) comes last so the minimum and maximum both end at two after single-line
            // mode is turned off.
            holder.subjectView.setVisibility(View.GONE);
            holder.addrView.setMaxLines(2);
            holder.addrView.setSingleLine(false);
            holder.addrView.setLines(2);
        }
        holder.nameView.setText(item.name);
        holder.addrView.setText(item.address);

        // The int cast drops the fraction; under 1000 the value is shown in m, otherwise in whole
        // km by integer division, e.g. 850 gives " 850 m" and 2750 gives " 2 km".
        int distance = (int) DistanceUtil.getDistance(ImageUtils
                        .getLocation().toLatLng(),
                new LatLng(item.latitude, item.longitude));

        String distanceString;
        if (distance < 1000)
            distanceString = String.format(" %d m", distance);
        else
            distanceString = String.format(" %d km", distance / 1000);
        holder.distanceView.setText(distanceString);
        imageLoader.display(holder.imageView, item.thumbnail);

        return convertView;
    }

}
