/*
 * Rewrites IllegalArgumentException messages for display. getClassName returns
 * IllegalArgumentException's name. Both doAnalysis overloads look for the marker text reporting a
 * missing mapped statement, and replace everything up to it with the localized exception.lack
 * prefix followed by the statement id. Any other message passes through unchanged.
 */
package com.lc.ibps.base.framework.exception.spi;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.lc.ibps.base.core.util.I18nUtil;

/**
 * 非法参数异常SPI解析
 *
 * <p>
 * Desc: 非法参数异常SPI解析
 * </p>
 *
 *
 */
public class SpiExceptionServiceIllegalArgumentException extends AbstractSpiExceptionService {

    @Override
    public String getClassName() {
        return IllegalArgumentException.class.getName();
    }

    /**
     * The cast accepts only IllegalArgumentException. A null message gives "null".
     */
    @Override
    public String doAnalysis(Exception cause) {
        StringBuilder message = new StringBuilder();
        IllegalArgumentException illegalArgumentException = (IllegalArgumentException) cause;

        String error = illegalArgumentException.getMessage();
        // 缺少映射Statement异常
        String child = "Mapped Statements collection does not contain value for";
        if (error != null && error.contains(child)) {
            // lastIndexOf takes the final occurrence, so only text after the last marker survives.
            int index = error.lastIndexOf(child);
            // 获取未找到的映射Statement信息
            String statement = error.substring(index + child.length() + 1);
            message.append(I18nUtil.getMessage("exception.lack")).append(statement);
        } else {
            message.append(error);
        }
        return message.toString();
    }

    @Override
    public String doAnalysis(Throwable cause) {
        StringBuilder message = new StringBuilder();
        // Same steps as the Exception overload; a null cause throws NullPointerException at
        // getMessage in both.
        IllegalArgumentException illegalArgumentException = (IllegalArgumentException) cause;

        String error = illegalArgumentException.getMessage();
        // 缺少映射Statement异常
        String child = "Mapped Statements collection does not contain value for";
        if (error != null && error.contains(child)) {
            int index = error.lastIndexOf(child);
            // 获取未找到的映射Statement信息
            String statement = error.substring(index + child.length() + 1);
            message.append(I18nUtil.getMessage("exception.lack")).append(statement);
        } else {
            message.append(error);
        }
        return message.toString();
    }

}
