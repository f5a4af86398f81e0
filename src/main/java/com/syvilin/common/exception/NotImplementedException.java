package com.syvilin.common.exception;

/**
 * Thrown by a call that the chosen backing store cannot answer.
 */
public class NotImplementedException extends RuntimeException {
}
