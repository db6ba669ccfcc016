package com.galmera.cloud.power.entity.bean

/**
 * Both properties are optional; a null service name gives an empty tag.
 */
class ServiceHotSearchBean(val projectId: String? = null, val serviceName: String? = null) : ITag {

    // The tag is derived from the service name; assignments are ignored.
    override var tag: String
        get() = serviceName ?: ""
        set(value) {}

}
