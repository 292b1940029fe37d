package com.mimemex.messageboard_lib.model.entity;

import java.io.File;

/**
 * A saved message board picture and whether it is selected (for deleting).
 */
public class MessageBoardEntity {
    private File file;
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
