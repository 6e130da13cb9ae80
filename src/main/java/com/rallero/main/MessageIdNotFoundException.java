/*
 * Checked exception whose message puts a fixed notice in front of the given text.
 */
package com.rallero.main;

public final class MessageIdNotFoundException extends Exception {
    public MessageIdNotFoundException(String message) {
        super("Error : Message Id not found for message " + message);
    }
}
