package com.syvilin.common.exception;

/**
 * Thrown when no item stands under the id or name asked for.
 */
public class ItemNotFoundException extends RuntimeException {

    public ItemNotFoundException(String message) {
        super(message);
    }
}
