// Stand-in for Distant Horizons' logger levels.
package com.seibel.distanthorizons.api.enums.config;

public enum EDhApiLoggerLevel {
    DISABLED, ERROR, WARN, INFO, DEBUG
}
