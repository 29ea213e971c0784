/*
 * Checks each exception parser end to end. Every case goes once through
 * ExceptionUtil.analysisCause, which finds the parser via ServiceLoader, and once directly through
 * the parser's Exception overload, and both paths must give the same text. The cases cover a known
 * message rewritten into Chinese, a message passed through unchanged, blank and null input, a
 * wrapped cause, and a type with no parser.
 */
package com.lc.ibps.base.core.util;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.lc.ibps.base.framework.exception.spi.SpiExceptionBaseException;
import com.lc.ibps.base.framework.exception.spi.SpiExceptionServiceIllegalArgumentException;
import com.lc.ibps.base.framework.exception.spi.mssql.SpiExceptionServiceSQLServerException;
import com.lc.ibps.base.framework.exception.spi.oracle.SpiExceptionServiceSQLException;
import com.lc.ibps.base.framework.exception.spi.postgres.SpiExceptionServicePSQLException;
import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.lang.reflect.Constructor;
import java.sql.SQLException;

import org.junit.Test;
import org.postgresql.util.PSQLException;
import org.postgresql.util.PSQLState;

/**
 * 异常SPI解析测试
 *
 * <p>
 * Desc: 经 ExceptionUtil.analysisCause 与两个 doAnalysis 重载解析每种异常
 * </p>
 *
 *
 */
public class ExceptionUtilTest {

    /** The dispatcher reaches the Throwable overload; the Exception overload must agree. */
    private static void assertAnalysis(String expected, AbstractSpiExceptionService service, Exception cause) {
        assertEquals(expected, ExceptionUtil.analysisCause(cause));
        // Here cause is declared as Exception, so this call binds to the Exception overload at
        // compile time.
        assertEquals(expected, service.doAnalysis(cause));
    }

    /**
     * Only the message and error code vary between cases; the SQLState is fixed at 22001 and the
     * cause is null.
     */
    private static SQLServerException sqlServerException(String message, int errorCode) throws Exception {
        Constructor<SQLServerException> constructor = SQLServerException.class
                .getDeclaredConstructor(String.class, String.class, int.class, Throwable.class);
        // Lets reflection call the constructor whatever its access level.
        constructor.setAccessible(true);
        return constructor.newInstance(message, "22001", errorCode, null);
    }

    @Test
    public void baseExceptionDataTruncation() {
        // The expected text keeps the quoted column name user_name and drops the rest of the
        // message.
        assertAnalysis("字段'user_name'长度过长", new SpiExceptionBaseException(),
                new BaseException("Data truncation: Data too long for column 'user_name' at row 1"));
    }

    @Test
    public void baseExceptionOtherBlankNullAndCause() {
        SpiExceptionBaseException service = new SpiExceptionBaseException();
        assertAnalysis("用户不存在", service, new BaseException("用户不存在"));
        // A message of only whitespace maps to the fixed text Non, and so does a null exception
        // below.
        assertAnalysis("Non", service, new BaseException(" "));
        // The casts select each overload in turn, and both must return Non for null instead of
        // throwing.
        assertEquals("Non", service.doAnalysis((Exception) null));
        assertEquals("Non", service.doAnalysis((Throwable) null));
        // The outer message 保存失败 is not expected back; the result is the PostgreSQL parser's text
        // for the wrapped cause, so the cause takes priority.
        assertAnalysis("字段长度过长，最大长度为20", service, new BaseException("保存失败",
                new PSQLException("ERROR: value too long for type character varying(20)", PSQLState.STRING_DATA_RIGHT_TRUNCATION)));
    }

    @Test
    public void illegalArgumentException() {
        SpiExceptionServiceIllegalArgumentException service = new SpiExceptionServiceIllegalArgumentException();
        assertAnalysis("缺少映射语句：com.demo.UserMapper.get", service,
                new IllegalArgumentException("Mapped Statements collection does not contain value for com.demo.UserMapper.get"));
        // A message that doesn't match the mapped-statement pattern comes back unchanged.
        assertAnalysis("id is null", service, new IllegalArgumentException("id is null"));
        // With no message, the expected result is the four-character string null, not a null
        // reference.
        assertAnalysis("null", service, new IllegalArgumentException());
    }

    @Test
    public void oracleSQLException() {
        SpiExceptionServiceSQLException service = new SpiExceptionServiceSQLException();
        // The schema APP is dropped; the table, the column, the maximum 10 and the actual length
        // 12 are taken from the ORA-12899 text.
        assertAnalysis("表\"T_USER\"字段\"NAME\"长度过长，最大长度为10，实际长度为12。", service, new SQLException(
                "ORA-12899: value too large for column \"APP\".\"T_USER\".\"NAME\" (actual: 12, maximum: 10)", "72000", 12899));
        // An Oracle error other than 12899 passes its message through untouched.
        assertAnalysis("ORA-00001: unique constraint (APP.PK_USER) violated", service,
                new SQLException("ORA-00001: unique constraint (APP.PK_USER) violated", "23000", 1));
    }

    @Test
    public void postgresPSQLException() {
        SpiExceptionServicePSQLException service = new SpiExceptionServicePSQLException();
        // The limit 20 is read from character varying(20).
        assertAnalysis("字段长度过长，最大长度为20", service,
                new PSQLException("ERROR: value too long for type character varying(20)", PSQLState.STRING_DATA_RIGHT_TRUNCATION));
        assertAnalysis("ERROR: duplicate key value", service,
                new PSQLException("ERROR: duplicate key value", PSQLState.UNIQUE_VIOLATION));
    }

    @Test
    public void sqlServerException() throws Exception {
        SpiExceptionServiceSQLServerException service = new SpiExceptionServiceSQLServerException();
        // Error code 8152 maps to a fixed text, while 2627 below passes its message through.
        assertAnalysis("字段长度过长", service, sqlServerException("String or binary data would be truncated.", 8152));
        assertAnalysis("Violation of PRIMARY KEY constraint", service,
                sqlServerException("Violation of PRIMARY KEY constraint", 2627));
    }

    @Test
    public void unknownTypeGivesItsOwnMessage() {
        // No parser reports IllegalStateException's class name, so analysisCause falls back to
        // getMessage.
        assertEquals("connection reset", ExceptionUtil.analysisCause(new IllegalStateException("connection reset")));
    }

}
