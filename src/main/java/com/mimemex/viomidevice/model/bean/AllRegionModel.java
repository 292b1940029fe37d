/*
 * Models a response made of a code, a description and a list of results, where each result holds a
 * region tree nested three levels deep. Each level extends RegionModel and adds a subDivisionList
 * typed as the next level, and the third level's list is untyped, which ends the typed nesting.
 * Getters and setters only pass lists through, so any level may be null.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;
import java.util.List;

public class AllRegionModel implements Serializable {
    /**
     * A fixed serial id keeps serialized forms readable across builds as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -4781355891386736895L;
    private int code;
    private String desc;
    private List<AllResult> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<AllResult> getResult() {
        return result;
    }

    public void setResult(List<AllResult> result) {
        this.result = result;
    }

    public static class AllResult implements Serializable {
        /**
         * Top of the tree; each element is a first-level region.
         */
        private List<RegionLev1> subDivisionList;

        public List<RegionLev1> getSubDivisionList() {
            return subDivisionList;
        }

        public void setSubDivisionList(List<RegionLev1> subDivisionList) {
            this.subDivisionList = subDivisionList;
        }

        public static class RegionLev1 extends RegionModel {
            private List<RegionLev2> subDivisionList;

            public List<RegionLev2> getSubDivisionList() {
                return subDivisionList;
            }

            public void setSubDivisionList(List<RegionLev2> subDivisionList) {
                this.subDivisionList = subDivisionList;
            }

            public static class RegionLev2 extends RegionModel {

                private List<RegionLev3> subDivisionList;

                public List<RegionLev3> getSubDivisionList() {
                    return subDivisionList;
                }

                public void setSubDivisionList(List<RegionLev3> subDivisionList) {
                    this.subDivisionList = subDivisionList;
                }

                public static class RegionLev3 extends RegionModel {
                    /**
                     * The wildcard element type leaves callers to cast elements themselves;
                     * nothing here says what they hold.
                     */
                    private List<?> subDivisionList;

                    public List<?> getSubDivisionList() {
                        return subDivisionList;
                    }

                    public void setSubDivisionList(List<?> subDivisionList) {
                        this.subDivisionList = subDivisionList;
                    }
                }
            }
        }
    }
}
