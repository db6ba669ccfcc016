package com.galmera.cloud.power.module.home.entity.bean

/**
 * @property appType 获取应用类型
 * @property changeLog 获取更新日志
 * @property coverVersion 获取强制更新的版本号
 * @property createTime 获取创建时间
 * @property detailUrl 获取下载版本的地址
 * @property id 获取id
 * @property isDel 获取是否删除（0未删除 -1已删除）
 * @property issuance 获取是否发布（0未发布 1已发布）
 * @property md5 获取md5值
 * @property pageType 获取页面 1缴电费 3工单 2用户 4我的
 * @property size 获取文件大小（B）
 * @property tag 获取版本标签 1测试 2正式
 * @property updateTime 获取更新时间
 * @property updateType 获取更新类型（0 无更新 1强制更新）
 * @property updateUrl 获取文件地址
 * @property versionCode 获取版本号
 * @property versionName 获取版本名称
 */
class VersionStatusBean constructor(
        val appType : Int,
        val changeLog : String,
        val coverVersion : Int,
        val createTime : String,
        val detailUrl : String,
        val id : Int,
        val isDel : Int,
        val issuance : Int,
        val md5 : String,
        val pageType : Int,
        val sign : String,
        val size : String,
        val tag : String,
        val updateTime : String,
        val updateType : Int,
        val updateUrl : String,
        val versionCode : Int,
        val versionName : String
)
