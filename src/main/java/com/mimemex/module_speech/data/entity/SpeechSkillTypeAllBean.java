/*
 * Carries one page of a skill-centre listing: a total count plus a list of rows, each row holding
 * a name, model, type, numeric typeId and product image string. Fields are filled and read only
 * through plain getters and setters with no checks. Unset Strings and the list stay null, and
 * unset ints stay 0.
 */
package com.mimemex.module_speech.data.entity;
import java.util.List;

/**
 * One page of device types or models of the skill centre.
 */
public class SpeechSkillTypeAllBean {
    /**
     * Held apart from list, so it is never computed from list.size() and the two may differ.
     */
    private int totalCount;
    private List<ListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String name;
        private String model;
        private String type;
        private int typeId;
        private String productImg;
    
        public String getName() {
            return name;
        }
    
        public void setName(String name) {
            this.name = name;
        }
    
        public String getModel() {
            return model;
        }
    
        public void setModel(String model) {
            this.model = model;
        }
    
        public String getType() {
            return type;
        }
    
        public void setType(String type) {
            this.type = type;
        }
    
        public int getTypeId() {
            return typeId;
        }
    
        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    
        public String getProductImg() {
            return productImg;
        }
    
        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }
    
    }
}
