/* Stand-in for the Firebase Realtime Database class of the same name: why a listener was cancelled (the in-memory database never cancels one). */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
