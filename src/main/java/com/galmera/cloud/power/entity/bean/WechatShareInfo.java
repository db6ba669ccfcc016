/*
 * Holds the data for one WeChat share (title, link, description, thumbnail as a Bitmap or an image
 * URL, and a scene code) and lets it cross Android component boundaries as a Parcelable. Callers
 * fill it through one of the constructors or the chained setImageUrl. writeToParcel then flattens
 * it, and CREATOR rebuilds it through the protected Parcel constructor, which must read the six
 * values in the same order they were written.
 */
package com.galmera.cloud.power.entity.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *     @desc : 微信分享实体
 * </pre>
 */
public class WechatShareInfo implements Parcelable {

    public String title;//分享标题
    public String webpageUrl;//分享链接
    public String description;//分享描述
    public Bitmap bmp;//分享缩略图对象
    /**
     * Left at 0 by every constructor except the deprecated five-argument one.
     */
    public int scene;  //分享场景

    private String imageUrl;//分享缩略图

    @Deprecated
    public WechatShareInfo(String title, String webpageUrl, String description, Bitmap bmp, int scene) {
        this.title = title;
        this.webpageUrl = webpageUrl;
        this.description = description;
        this.bmp = bmp;
        this.scene = scene;
    }

    @Deprecated
    public WechatShareInfo(String title, String webpageUrl, String description, Bitmap bmp) {
        this.title = title;
        this.webpageUrl = webpageUrl;
        this.description = description;
        this.bmp = bmp;
    }

    /**
     * Leaves bmp null and scene 0, so the thumbnail is known only by its URL.
     */
    public WechatShareInfo(String title, String webpageUrl, String description, String imageUrl) {
        this.title = title;
        this.webpageUrl = webpageUrl;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public WechatShareInfo() { }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns this so the call can be chained, for example new WechatShareInfo().setImageUrl(url).
     */
    public WechatShareInfo setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public static final Creator<WechatShareInfo> CREATOR = new Creator<WechatShareInfo>() {
        @Override
        public WechatShareInfo createFromParcel(Parcel in) {
            return new WechatShareInfo(in);
        }

        @Override
        public WechatShareInfo[] newArray(int size) {
            return new WechatShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.webpageUrl);
        dest.writeString(this.description);
        // Bitmap is itself Parcelable, so the thumbnail pixels travel inside the parcel rather
        // than as a reference.
        dest.writeParcelable(this.bmp, flags);
        dest.writeInt(this.scene);
        dest.writeString(this.imageUrl);
    }

    /**
     * Reads the fields in exactly the writeToParcel order; adding or reordering a field in one
     * method without the other shifts every later value.
     */
    protected WechatShareInfo(Parcel in) {
        this.title = in.readString();
        this.webpageUrl = in.readString();
        this.description = in.readString();
        this.bmp = in.readParcelable(Bitmap.class.getClassLoader());
        this.scene = in.readInt();
        this.imageUrl = in.readString();
    }
}
