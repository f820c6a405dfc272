// Stand-in for Airship Message Center, which no registry serves: holds the inbox.
package com.urbanairship.messagecenter;

public class MessageCenter {

    private static final MessageCenter SHARED = new MessageCenter();

    private final Inbox mInbox = new Inbox();

    public static MessageCenter shared() {
        return SHARED;
    }

    public Inbox getInbox() {
        return mInbox;
    }
}
