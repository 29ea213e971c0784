/*
 * Produces display text for PostgreSQL driver exceptions. getClassName returns PSQLException's
 * name. Both doAnalysis overloads log the error code and SQL state at debug level. They localize
 * the message only when the code is 0 and the state equals the driver's
 * STRING_DATA_RIGHT_TRUNCATION state; anything else returns the driver message. The two overloads
 * differ only in parameter type.
 */
package com.lc.ibps.base.framework.exception.spi.postgres;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.lc.ibps.base.core.util.I18nUtil;

import org.postgresql.util.PSQLException;
import org.postgresql.util.PSQLState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PSQL数据库异常SPI解析
 *
 * <p>
 * Desc: PSQL数据库异常SPI解析
 * </p>
 *
 *
 */
public class SpiExceptionServicePSQLException extends AbstractSpiExceptionService {

    private static final Logger logger = LoggerFactory.getLogger(SpiExceptionServicePSQLException.class);

    @Override
    public String getClassName() {
        return PSQLException.class.getName();
    }

    @Override
    public String doAnalysis(Exception cause) {
        StringBuilder message = new StringBuilder();
        // A non-PSQLException argument fails with ClassCastException, and null fails at
        // getErrorCode.
        PSQLException psqlException = (PSQLException) cause;
        // 数据库错误码
        int errorCode = psqlException.getErrorCode();
        String state =  psqlException.getSQLState();
        logger.debug("errorCode = {}, state = {}.", errorCode, state);
        // Both conditions must hold; equals is called on the constant's state, so a null state
        // simply fails the test instead of throwing.
        if (0 == errorCode && PSQLState.STRING_DATA_RIGHT_TRUNCATION.getState().equals(state)) {
            // 异常信息
            String error = psqlException.getMessage();
            // 取第一个最大值
            String max = ReUtil.get("[\\d]+", error, 0);
            // No column name is parsed here, so the text states only the limit, not which field
            // exceeded it.
            message.append(I18nUtil.getMessage("database.field")).append(I18nUtil.getMessage("exception.long"))
                    .append(I18nUtil.getMessage("exception.max")).append(max);
        } else {
            // Other codes or states keep the driver message verbatim.
            message.append(cause.getMessage());
        }

        return message.toString();
    }

    @Override
    public String doAnalysis(Throwable cause) {
        StringBuilder message = new StringBuilder();
        PSQLException psqlException = (PSQLException) cause;
        // 数据库错误码
        int errorCode = psqlException.getErrorCode();
        String state =  psqlException.getSQLState();
        logger.debug("errorCode = {}, state = {}.", errorCode, state);
        // Same test as the Exception overload.
        if (0 == errorCode && PSQLState.STRING_DATA_RIGHT_TRUNCATION.getState().equals(state)) {
            // 异常信息
            String error = psqlException.getMessage();
            // 取第一个最大值
            String max = ReUtil.get("[\\d]+", error, 0);
            message.append(I18nUtil.getMessage("database.field")).append(I18nUtil.getMessage("exception.long"))
                    .append(I18nUtil.getMessage("exception.max")).append(max);
        } else {
            message.append(cause.getMessage());
        }

        return message.toString();
    }

}
