/*
 * Checked exception that carries only a message, with no cause and no extra fields.
 */
package com.talnetro.core.data.repository;

public final class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
