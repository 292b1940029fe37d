/*
 * Serializable pair of a privilege module name and a summed int; MemberList keeps a list of these
 * per member.
 */
package com.mimemex.devicelib.bean.newfamily;

import java.io.Serializable;

public class CalcModulePrivilegeSum implements Serializable {


    private static final long serialVersionUID = -3608146670672443225L;

    /**
     * moduleName : priv.family-room
     * seqSum : 2147483647
     */

    private String moduleName;
    /**
     * An int, whose largest value is the sample's 2147483647; a larger sum cannot be held here.
     */
    private int seqSum;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getSeqSum() {
        return seqSum;
    }

    public void setSeqSum(int seqSum) {
        this.seqSum = seqSum;
    }

    @Override
    public String toString() {
        return "CalcModulePrivilegeSum{" +
                "moduleName='" + moduleName + '\'' +
                ", seqSum=" + seqSum +
                '}';
    }
}
