// Stand-in for Airship's inbox: Airship's server fills the real one, addMessage this one.
package com.urbanairship.messagecenter;

import java.util.HashMap;
import java.util.Map;

public class Inbox {

    private final Map<String, Message> mMessages = new HashMap<>();

    public void addMessage(Message message) {
        mMessages.put(message.getMessageId(), message);
    }

    // Null when the inbox does not hold it.
    public Message getMessage(String messageId) {
        return mMessages.get(messageId);
    }
}
