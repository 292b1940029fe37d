/*
 * Shared, mutable holder for one operation's outcome: a success flag, an error code and message,
 * and a payload object, reached through one lazily created instance.
 */
package api;

public class ResultData {

    private static ResultData INSTANCE;

    public static ResultData getInstance() {

        synchronized (ResultData.class) {

            if (INSTANCE == null) {

                synchronized (ResultData.class) {

                    if (INSTANCE == null) {

                        INSTANCE = new ResultData();

                    }
                }
            }
        }
        return INSTANCE;
    }

    public boolean isSuccess;

    public int errorCode;

    public String errorMsg;

    public Object object;
}
