/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.util;

import java.util.Arrays;
import java.util.stream.Collectors;

public class ExceptionUtils {

    /** An error with a message code; its message is the message followed by the args. */
    public static CodedException mpe(String code, String message, Object... args) {
        String text = args == null || args.length == 0 ? message
                : message + ": " + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", "));
        return new CodedException(code, text);
    }

    public static class CodedException extends RuntimeException {
        private final String code;

        public CodedException(String code, String message) {
            super(message);
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
