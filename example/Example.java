/*
 * Runs five sample exceptions, one per parser kind, through ExceptionUtil.analysisCause and prints
 * each type's simple name next to the resulting text.
 */
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.ExceptionUtil;
import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.List;

import org.postgresql.util.PSQLException;
import org.postgresql.util.PSQLState;

/**
 * 示例：调用方把各类异常交给 ExceptionUtil.analysisCause，并打印解析后的信息
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The SQL Server driver builds its exceptions itself; its constructors are package-private.
        Constructor<SQLServerException> sqlServer = SQLServerException.class
                .getDeclaredConstructor(String.class, String.class, int.class, Throwable.class);
        // Lets newInstance call the constructor whatever its access level.
        sqlServer.setAccessible(true);

        // The arguments run message, SQLState, error code, cause; code 8152 with SQLState 22001 is
        // the truncation case the tests expect to be rewritten.
        List<Exception> causes = List.of(
                new BaseException("Data truncation: Data too long for column 'user_name' at row 1"),
                new IllegalArgumentException("Mapped Statements collection does not contain value for com.demo.UserMapper.get"),
                new SQLException("ORA-12899: value too large for column \"APP\".\"T_USER\".\"NAME\" (actual: 12, maximum: 10)", "72000", 12899),
                new PSQLException("ERROR: value too long for type character varying(20)", PSQLState.STRING_DATA_RIGHT_TRUNCATION),
                sqlServer.newInstance("String or binary data would be truncated.", "22001", 8152, null));

        for (Exception cause : causes) {
            // Output follows the list order.
            System.out.println(cause.getClass().getSimpleName() + ": " + ExceptionUtil.analysisCause(cause));
        }
    }

}
