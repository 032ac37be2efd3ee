package org.cyrevio.cubic4.notification;

/**
 * The type of the notification.
 */
public enum NotificationType {
    /**
     * create() sets the first three from the game state. createTimeout() sets the warnings for
     * "ft" and "st" entries.
     */
    CREATED, ENDED, PLAYING,FIRST_TIMEOUT_WARNING,SECOND_TIMEOUT_WARNING

}
