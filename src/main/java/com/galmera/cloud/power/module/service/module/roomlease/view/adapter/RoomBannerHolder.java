/*
 * Page holder for a ConvenientBanner of image URLs. createView inflates the item layout and keeps
 * its ImageView, which UpdateUI then fills through Glide with a placeholder image.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.td.framework.global.helper.ImageHelper;
import com.galmera.cloud.power.service.R;

/**
 * 功能描述：导航幻灯片
 */
public class RoomBannerHolder implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.service_room_banner_item, null);
        imageView = view.findViewById(R.id.image);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Relies on createView having run first on this holder, since imageView is only assigned
        // there.
        ImageHelper.loadImageFromGlide(context, data, imageView, R.mipmap.service_empty_park_item);
    }
}
