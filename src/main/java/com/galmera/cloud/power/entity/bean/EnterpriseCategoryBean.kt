package com.galmera.cloud.power.entity.bean

import java.util.ArrayList

/**
 * children nests this same type, so categories can form a tree of any depth.
 */
data class EnterpriseCategoryBean(val nameId: Long, val name: String, val parentId: Long, val level: Int,var children:ArrayList<EnterpriseCategoryBean>) :
        ITag {
    // The tag always mirrors the name; assignments are ignored
    override var tag: String
        get() = name
        set(value) {}
    var parentName: String = ""//这个仅仅是代表父类
}
