/*
 * Serializable record for one staff contact in the letter-indexed list; JsonUtils.getDataList
 * fills it from JSON and PinyinComparator sorts by its letter.
 */
package com.galmera.cloud.power.module.business.utils;

import java.io.Serializable;

/**
 * <pre>
 *     @desc :  SortModel
 * </pre>
 */
public class SortModel implements Serializable {

    public int isSuperManager = 1;//是否是超级管理员 0：否；1：是
    public boolean isHeadStart = false;//是否置顶
    public String userId;//员工id
    public String realName;//员工昵称
    public String headPhoto;//头像
    public String mobile;//手机号码
    public String letter;//拼音
    public boolean isCheck;
    public String userPosition;//职位
    public String userSignature;
    public String email;

    public SortModel() {
    }

    /**
     * Sets only the identity and sort fields; the rest keep their defaults, including
     * isSuperManager 1 and isCheck false.
     */
    public SortModel(String userId, String realName, String headPhoto, String mobile, String letter) {
        this.userId = userId;
        this.realName = realName;
        this.headPhoto = headPhoto;
        this.mobile = mobile;
        this.letter = letter;
    }
}
