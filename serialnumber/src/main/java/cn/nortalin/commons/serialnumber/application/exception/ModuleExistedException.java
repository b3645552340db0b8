/*
 * Checked exception declared by both template methods of SysSerialNumberAppService; each
 * constructor passes its arguments on to Exception.
 */
package cn.nortalin.commons.serialnumber.application.exception;

public class ModuleExistedException extends Exception {

    public ModuleExistedException() {
    }

    public ModuleExistedException(String message) {
        super(message);
    }

    public ModuleExistedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ModuleExistedException(Throwable cause) {
        super(cause);
    }

    /**
     * Passing false for either flag turns off recording of suppressed exceptions or filling in the
     * stack trace.
     */
    public ModuleExistedException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
