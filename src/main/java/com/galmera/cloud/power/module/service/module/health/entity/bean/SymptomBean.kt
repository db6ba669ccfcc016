/*
 * Data class whose equals and hashCode include the mutable isSelected flag.
 */
package com.galmera.cloud.power.module.service.module.health.entity.bean

data class SymptomBean(
        val symptom: String,
        var isSelected: Boolean = false
)
