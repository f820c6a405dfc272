// Stand-in for an Airship Message Center message.
package com.urbanairship.messagecenter;

public class Message {

    private final String mMessageId;
    private final String mBody;
    private boolean mRead;

    public Message(String messageId, String body) {
        mMessageId = messageId;
        mBody = body;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getBody() {
        return mBody;
    }

    public boolean isRead() {
        return mRead;
    }

    /**
     * Only flips this flag; Airship's markRead also updates its inbox and syncs the change.
     */
    public void markRead() {
        mRead = true;
    }
}
