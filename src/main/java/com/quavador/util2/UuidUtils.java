/*
 * Random UUID as 32 lowercase hex characters without dashes.
 */
package com.quavador.util2;

import java.util.UUID;

public class UuidUtils {
    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
