/*
 * Plain data holder for a page of customised skills: the outer bean carries totalCount and the
 * page list, each ListBean an id, a name and its triggers, and each TriggersBean one grammar
 * string. There are only getters and setters, with no checks or copies.
 */
package com.mimemex.module_speech.data.entity;
import java.util.List;

/**
 * One page of the user's own (customised) voice skills; each has trigger sentences.
 */
public class SpeechSkillCustomizeBean {
    /**
     * A separate field from list; nothing here keeps it equal to the list's size.
     */
    private int totalCount;
    /**
     * Null until set; getList returns the stored list itself.
     */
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
        private int id;
        private String name;
        /**
         * Null until set, like list above.
         */
        private List<TriggersBean> triggers;
    
        public int getId() {
            return id;
        }
    
        public void setId(int id) {
            this.id = id;
        }
    
        public String getName() {
            return name;
        }
    
        public void setName(String name) {
            this.name = name;
        }
    
        public List<TriggersBean> getTriggers() {
            return triggers;
        }
    
        public void setTriggers(List<TriggersBean> triggers) {
            this.triggers = triggers;
        }
    
        public static class TriggersBean {
            private String grammar;
        
            public String getGrammar() {
                return grammar;
            }
        
            public void setGrammar(String grammar) {
                this.grammar = grammar;
            }
        
        }
    }
}
