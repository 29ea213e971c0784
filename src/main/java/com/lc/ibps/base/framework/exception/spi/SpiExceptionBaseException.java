/*
 * Turns a BaseException into display text. getClassName returns the fully qualified name of
 * BaseException, and the two doAnalysis overloads run the same steps for an Exception or a
 * Throwable argument. If the exception wraps a cause, the text comes from
 * ExceptionUtil.analysisCause. Otherwise the exception's own message is used, with a blank message
 * becoming "Non". A message about a column being too long is instead rebuilt from the
 * database.field and exception.long I18nUtil keys around the quoted column name.
 */
package com.lc.ibps.base.framework.exception.spi;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.lc.ibps.base.core.util.ExceptionUtil;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * 业务异常SPI处理
 *
 * <p>
 * Desc: 业务异常SPI处理
 * </p>
 *
 *
 */
public class SpiExceptionBaseException extends AbstractSpiExceptionService {

    @Override
    public String getClassName() {
        return BaseException.class.getName();
    }

    @Override
    public String doAnalysis(Exception cause) {
        if (cause == null)
            return "Non";

        StringBuilder message = new StringBuilder();
        // Any non-null argument that is not a BaseException fails here with ClassCastException.
        BaseException baseException = (BaseException) cause;

        // When a cause exists, its analysis replaces this exception's own message entirely,
        // including any truncation text it carries.
        if (baseException.getCause() == null) {
            // 异常信息
            String errorMessage = baseException.getMessage();
            if (StringUtil.isBlank(errorMessage))
                errorMessage = "Non";

            if (errorMessage.contains("Data truncation: Data too long for column ")) {
                // Group 0 is the whole match with the quotes kept, so "... too long for column
                // 'user_name' at row 1" yields 'user_name'; with no match the result is null and
                // the builder appends "null".
                String fieldName = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", errorMessage, 0);
                message.append(I18nUtil.getMessage("database.field")).append(fieldName).append(I18nUtil.getMessage("exception.long"));
            } else {
                message.append(errorMessage);
            }
        } else {
            message.append(ExceptionUtil.analysisCause(baseException.getCause()));
        }

        return message.toString();
    }

    @Override
    public String doAnalysis(Throwable cause) {
        if (cause == null)
            return "Non";

        StringBuilder message = new StringBuilder();
        // Same steps and same result as the Exception overload.
        BaseException baseException = (BaseException) cause;

        if (baseException.getCause() == null) {
            // 异常信息
            String errorMessage = baseException.getMessage();
            if (StringUtil.isBlank(errorMessage))
                errorMessage = "Non";

            if (errorMessage.contains("Data truncation: Data too long for column ")) {
                String fieldName = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", errorMessage, 0);
                message.append(I18nUtil.getMessage("database.field")).append(fieldName).append(I18nUtil.getMessage("exception.long"));
            } else {
                message.append(errorMessage);
            }
        } else {
            message.append(ExceptionUtil.analysisCause(baseException.getCause()));
        }

        return message.toString();
    }

}
