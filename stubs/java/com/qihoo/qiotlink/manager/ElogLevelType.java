// Stand-in for the Qihoo IoT link SDK: log levels.
package com.qihoo.qiotlink.manager;

public enum ElogLevelType {
    LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARN, LOG_LEVEL_ERROR
}
