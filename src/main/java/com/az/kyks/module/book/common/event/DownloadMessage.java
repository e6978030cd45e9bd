/*
 * Wraps one String message in a public, mutable field and holds nothing else.
 */
package com.az.kyks.module.book.common.event;

public class DownloadMessage {

    public String message;

    public DownloadMessage(String message) {
        this.message = message;
    }
}
