/*
 * Checked exception for failed point-history download, parse or save steps.
 */
package com.midetro.app;

public class DownloadException extends Exception {
    public DownloadException(String str) {
        super(str);
    }
}
