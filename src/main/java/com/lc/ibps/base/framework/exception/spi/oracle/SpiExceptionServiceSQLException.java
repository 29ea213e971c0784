/*
 * Builds display text for java.sql.SQLException. Its one rewritten case is error code 12899, whose
 * message is parsed for table and column names and two sizes. getClassName returns SQLException's
 * name. Both doAnalysis overloads log the vendor code and SQL state at debug level. They then
 * either assemble a localized table, column and size message or return the driver message
 * unchanged.
 */
package com.lc.ibps.base.framework.exception.spi.oracle;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.lc.ibps.base.core.util.I18nUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Oracle数据库异常SPI解析
 *
 * <p>
 * Desc: Oracle数据库异常SPI解析
 * </p>
 *
 *
 */
public class SpiExceptionServiceSQLException extends AbstractSpiExceptionService {

    private static final Logger logger = LoggerFactory.getLogger(SpiExceptionServiceSQLException.class);

    @Override
    public String getClassName() {
        return SQLException.class.getName();
    }

    @Override
    public String doAnalysis(Exception cause) {
        StringBuilder message = new StringBuilder();
        // A non-SQLException argument fails with ClassCastException, and null fails at
        // getErrorCode.
        SQLException sqlException = (SQLException) cause;
        // 数据库错误码
        int errorCode = sqlException.getErrorCode();
        String state =  sqlException.getSQLState();
        logger.debug("errorCode = {}, state = {}.", errorCode, state);
        // 异常信息
        String error = sqlException.getMessage();
        // 数据库字段长度不足异常
        if (12899 == errorCode) {
            List<String> collection = new ArrayList<>();
            // Collects every double-quoted identifier in order of appearance; the last two become
            // table and column. For text containing "APP"."T_USER"."NAME" the list is ["APP",
            // "T_USER", "NAME"], giving table "T_USER" and column "NAME" with quotes kept.
            ReUtil.findAll("\"[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*\"", error, 0, collection);
            // At least two quoted identifiers must match, or get throws IndexOutOfBoundsException
            // before anything is returned.
            String tableName = collection.get(collection.size() - 2);
            String fieldName = collection.get(collection.size() - 1);
            message.append(I18nUtil.getMessage("database.table")).append(tableName)
                    .append(I18nUtil.getMessage("database.field")).append(fieldName)
                    .append(I18nUtil.getMessage("database.long"));
            List<String> collectionSize = new ArrayList<>();
            // Collects every digit run in the whole message, including digits inside identifiers
            // and the code prefix, so only the final two runs are used. With runs [7, 30, 20],
            // actual is 30 and max is 20; fewer than two runs makes get throw.
            ReUtil.findAll("[\\d]+", error, 0, collectionSize);
            String actual = collectionSize.get(collectionSize.size() - 2);
            String max = collectionSize.get(collectionSize.size() - 1);
            // The maximum is written before the actual size, separated by a full-width comma and
            // closed by a full-width period.
            message.append(I18nUtil.getMessage("exception.max")).append(max).append("，")
                    .append(I18nUtil.getMessage("exception.actual")).append(actual).append("。");
        } else {
            // Any other code keeps the driver message verbatim.
            message.append(cause.getMessage());
        }

        return message.toString();
    }

    @Override
    public String doAnalysis(Throwable cause) {
        StringBuilder message = new StringBuilder();
        // Same steps and same preconditions as the Exception overload.
        SQLException sqlException = (SQLException) cause;
        // 数据库错误码
        int errorCode = sqlException.getErrorCode();
        String state =  sqlException.getSQLState();
        logger.debug("errorCode = {}, state = {}.", errorCode, state);
        // 异常信息
        String error = sqlException.getMessage();
        // 数据库字段长度不足异常
        if (12899 == errorCode) {
            List<String> collection = new ArrayList<>();
            ReUtil.findAll("\"[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*\"", error, 0, collection);
            String tableName = collection.get(collection.size() - 2);
            String fieldName = collection.get(collection.size() - 1);
            message.append(I18nUtil.getMessage("database.table")).append(tableName)
                    .append(I18nUtil.getMessage("database.field")).append(fieldName)
                    .append(I18nUtil.getMessage("database.long"));
            List<String> collectionSize = new ArrayList<>();
            ReUtil.findAll("[\\d]+", error, 0, collectionSize);
            String actual = collectionSize.get(collectionSize.size() - 2);
            String max = collectionSize.get(collectionSize.size() - 1);
            message.append(I18nUtil.getMessage("exception.max")).append(max).append("，")
                    .append(I18nUtil.getMessage("exception.actual")).append(actual).append("。");
        } else {
            message.append(cause.getMessage());
        }

        return message.toString();
    }

}
