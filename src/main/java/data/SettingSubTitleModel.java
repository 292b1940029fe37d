/*
 * Row model tagged SET_ITEM_SUB_TITLE; it adds no fields of its own.
 */
package data;

public class SettingSubTitleModel extends webBaseModel {
    private static final long serialVersionUID = 1L;

    public SettingSubTitleModel ()
    {
        type = SET_ITEM_SUB_TITLE;
    }
}
