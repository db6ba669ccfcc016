/*
 * Declares an empty Serializable class for corporate information, with no fields or behaviour.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class CorporateInformationBean : Serializable
