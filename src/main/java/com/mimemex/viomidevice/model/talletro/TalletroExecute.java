/*
 * Public-field holder for type, devID, gwID, method, endpointNumber and parameter values.
 */
package com.mimemex.viomidevice.model.talletro;

public class TalletroExecute {

    public String type;
    public String devID;
    public String gwID;
    public String method;
    public int endpointNumber;
    public String parameter;


}
