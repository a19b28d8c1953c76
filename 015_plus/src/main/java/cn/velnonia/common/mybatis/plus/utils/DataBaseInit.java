package cn.velnonia.common.mybatis.plus.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataBaseInit {
    private static final Logger log = LoggerFactory.getLogger(DataBaseInit.class);

    /**
     * Connects to the server of the url without its database and creates the database when it
     * does not exist, e.g. jdbc:mysql://127.0.0.1:3306/app?a=b connects to
     * jdbc:mysql://127.0.0.1:3306/?a=b and creates `app`.
     *
     * @param dbName a plain identifier, as getDbNameFromUrl checks
     */
    public static void initDb(String jdbcUrl, String driverClassName, String username, String password, String dbName)
            throws ClassNotFoundException {
        // Loads the driver so DriverManager can find it for the url.
        Class.forName(driverClassName);
        // The first '/' after the host starts the database name; dbStart is just past it.
        int dbStart = jdbcUrl.indexOf('/', jdbcUrl.indexOf("//") + 2) + 1;
        // Cuts exactly dbName.length() characters, so dbName must be the url's database segment as
        // written.
        String serverUrl = jdbcUrl.substring(0, dbStart) + jdbcUrl.substring(dbStart + dbName.length());
        try (Connection connection = DriverManager.getConnection(serverUrl, username, password);
             Statement statement = connection.createStatement()) {
            // The backticks quote the name, which is why it must be a plain identifier.
            statement.executeUpdate("create database if not exists `" + dbName + "`");
            log.info("database [{}] is ready", dbName);
        } catch (SQLException e) {
            // A failure here stops startup.
            throw new IllegalStateException("database [ " + dbName + " ] create failed", e);
        }
    }
}
