/*
 * Holds constant names for the log folder and log file.
 */
package com.cyledex.config;

public class LogConfig {
    
    public static final String logDirectory = "logs";
    public static final String logFileName = "wallF.log";
}
