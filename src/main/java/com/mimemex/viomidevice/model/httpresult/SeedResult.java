/*
 * Plain data holder for a seed reply carrying spassword, suid, seed and sdomain.
 */
package com.mimemex.viomidevice.model.httpresult;

public class SeedResult {

    public String spassword;
    public String suid;
    public String seed;
    public String sdomain;
}
