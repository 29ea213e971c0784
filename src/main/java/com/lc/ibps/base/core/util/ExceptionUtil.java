/*
 * Turns any throwable into readable text by passing it to the registered parser whose reported
 * class name equals the throwable's exact class, and otherwise returns the throwable's own
 * message.
 */
package com.lc.ibps.base.core.util;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;

import java.util.ServiceLoader;

/**
 * 异常工具类
 *
 * <p>
 * Desc: 通过 ServiceLoader 查找异常SPI解析
 * </p>
 *
 *
 */
public class ExceptionUtil {

    /**
     * 解析异常：交给类名与异常类名相同的SPI解析，没有时返回异常自身的信息
     *
     * @param cause 异常
     * @return 异常信息
     */
    public static String analysisCause(Throwable cause) {
        String className = cause.getClass().getName();
        for (AbstractSpiExceptionService service : ServiceLoader.load(AbstractSpiExceptionService.class)) {
            // The match is on the exact name, so a subclass gets no parser.
            if (className.equals(service.getClassName())) {
                return service.doAnalysis(cause);
            }
        }
        return cause.getMessage();
    }

}
