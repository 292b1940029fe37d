package ai.dui.sdk.log;

import java.util.List;

/**
 * One log upload: the name the archive gets on the server, the local zip, and the task ids the
 * reclaim platform granted (null when none were granted).
 */
public class SalvageTask {

    public final String fileName;
    public final String filePath;
    public final List<Integer> taskIds;
    private String description;

    public SalvageTask(String fileName, String filePath, List<Integer> taskIds) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.taskIds = taskIds;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<Integer> getTaskIds() {
        return taskIds;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "SalvageTask{fileName=" + fileName + ", filePath=" + filePath + ", taskIds=" + taskIds
                + ", description=" + description + "}";
    }
}
