/*
 * An empty event object whose type alone is the signal it carries.
 */
package com.galmera.cloud.power.entity.event;

public class RefreshInformationEvent {

    public RefreshInformationEvent() {
    }
}
