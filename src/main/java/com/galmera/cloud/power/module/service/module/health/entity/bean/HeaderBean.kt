/*
 * Declares an empty class with no properties, constructor parameters or behaviour.
 */
package com.galmera.cloud.power.module.service.module.health.entity.bean

class HeaderBean
