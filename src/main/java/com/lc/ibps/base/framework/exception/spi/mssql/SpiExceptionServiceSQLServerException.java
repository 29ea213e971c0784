/*
 * Maps SQL Server driver exceptions to display text. getClassName returns SQLServerException's
 * name. Both doAnalysis overloads read the vendor error code and SQL state and log them at debug
 * level. They then return either a fixed localized message or the driver's own message. The
 * overloads differ only in parameter type.
 */
package com.lc.ibps.base.framework.exception.spi.mssql;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.lc.ibps.base.core.util.I18nUtil;
import com.microsoft.sqlserver.jdbc.SQLServerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL Server数据库异常SPI解析
 *
 * <p>
 * Desc: SQL Server数据库异常SPI解析
 * </p>
 *
 */
public class SpiExceptionServiceSQLServerException extends AbstractSpiExceptionService {

    private static final Logger logger = LoggerFactory.getLogger(SpiExceptionServiceSQLServerException.class);

    @Override
    public String getClassName() {
        return SQLServerException.class.getName();
    }

    @Override
    public String doAnalysis(Exception cause) {
        StringBuilder message = new StringBuilder();
        // A non-SQLServerException argument fails here with ClassCastException, and null fails at
        // getErrorCode.
        SQLServerException sqlServerException = (SQLServerException) cause;
        // 数据库错误码
        int errorCode = sqlServerException.getErrorCode();
        String state =  sqlServerException.getSQLState();
        // The state is read only for this log line and plays no part in choosing the message.
        logger.debug("errorCode = {}, state = {}.", errorCode, state);
        // 数据库字段长度不足异常
        if (8152 == errorCode) {
            // Error code 8152 selects text built from the database.field and exception.long keys;
            // no column name is parsed, so the result never names the field.
            message.append(I18nUtil.getMessage("database.field")).append(I18nUtil.getMessage("exception.long"));
        } else {
            // Every other code keeps the driver message verbatim.
            message.append(cause.getMessage());
        }

        return message.toString();
    }

    @Override
    public String doAnalysis(Throwable cause) {
        StringBuilder message = new StringBuilder();
        SQLServerException sqlServerException = (SQLServerException) cause;
        // 数据库错误码
        int errorCode = sqlServerException.getErrorCode();
        String state =  sqlServerException.getSQLState();
        logger.debug("errorCode = {}, state = {}.", errorCode, state);
        // 数据库字段长度不足异常
        if (8152 == errorCode) {
            message.append(I18nUtil.getMessage("database.field")).append(I18nUtil.getMessage("exception.long"));
        } else {
            message.append(cause.getMessage());
        }

        return message.toString();
    }

}
