/*
 * Unchecked exception that carries a message and, optionally, a cause.
 */
package com.lc.ibps.base.core.exception;

/**
 * 业务异常
 *
 * <p>
 * Desc: 业务异常
 * </p>
 *
 *
 */
public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

}
