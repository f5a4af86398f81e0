package com.syvilin.setting.exception;

/**
 * Wraps a failure to read or write the settings store.
 */
public class SettingException extends RuntimeException {

    public SettingException(Throwable cause) {
        super(cause);
    }
}
