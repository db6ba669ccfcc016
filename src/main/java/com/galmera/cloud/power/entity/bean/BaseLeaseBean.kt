/*
 * Open serializable base with four Int counters starting at 0; private setters keep them read-only
 * outside this class.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

open class BaseLeaseBean : Serializable {

    var index = 0
        private set
    var size = 0
        private set
    var total = 0
        private set
    var totalRecord = 0
        private set
}
