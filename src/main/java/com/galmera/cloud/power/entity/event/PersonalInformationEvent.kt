/*
 * Serializable event class with no members, so only its type carries meaning.
 */
package com.galmera.cloud.power.entity.event

import java.io.Serializable

class PersonalInformationEvent : Serializable {
}
