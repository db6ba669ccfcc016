/*
 * Empty class marked Serializable, carrying no fields or behaviour.
 */
package com.galmera.cloud.power.module.service.module.health.entity.bean

import java.io.Serializable

class PassCodeBean : Serializable
