/*
 * Checked exception declared only by saveAsTemplate; its constructors forward their arguments
 * unchanged to Exception, so callers must catch or rethrow it.
 */
package cn.nortalin.commons.serialnumber.application.exception;

public class ModuleNotExistedException extends Exception {

    public ModuleNotExistedException() {
    }

    public ModuleNotExistedException(String message) {
        super(message);
    }

    public ModuleNotExistedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes the cause's toString, or null when the cause is null.
     */
    public ModuleNotExistedException(Throwable cause) {
        super(cause);
    }

    public ModuleNotExistedException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
