/*
 * Holds one activity id and, unlike most types here, is not a BaseParamsInfo.
 */
package com.galmera.cloud.power.entity.param

class ActivitiesOrderSignUpDeleteParam(activityId: Long){
    var activityId: Long = 0



    init {
        this.activityId = activityId
    }

}
