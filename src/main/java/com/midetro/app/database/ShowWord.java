/*
 * Holds a single word id, set through setWordId; has no entity annotation.
 */
package com.midetro.app.database;

public class ShowWord {
    public void setWordId(long wordId) {
        this.wordId = wordId;
    }

    public long wordId;
}
