package com.quavador.engine2;

import com.quavador.bus3.BusLogger;

/** Routes the bus log (BusLogger) into the lite SDK's log through a LogAdapter. */
public class Logger {

    /** Makes this logger the bus log's sink. */
    public void install() {
        BusLogger.setSink(new LogAdapter(this));
    }
}
