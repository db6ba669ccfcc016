/*
 * Declares a Serializable class with no properties, so instances carry no data.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class AgreementBean : Serializable
