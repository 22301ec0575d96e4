package com.sylelor;

/**
 * Thrown by an Obfuscator for stored data that it did not make or that was changed.
 */
public class ValidationException extends Exception {
    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }
}
