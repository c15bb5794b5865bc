// Stand-in for com.easemob.EMNotifierEvent of the Easemob chat SDK (not served): one event fired to
// EMEventListeners, with the message it is about as its data.
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        /** a new message arrived */
        EventNewMessage,
        /** the peer's device received a message we sent */
        EventDeliveryAck,
        /** the peer read a message we sent */
        EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
