/*
 * Mirrors a nested launch-screen response. mobBaseRes carries code, desc and a Result whose
 * widgets list holds Widget items, each with Children, whose own children are Children1 items.
 * Each level declares its own Attrs class, and values such as interval and secsToDisplay are kept
 * as strings that readers must parse.
 */
package model.bean;

import java.util.List;

/**
 * 开屏页返回信息
 */

public class LaunchPhotoMsg {


    public MobBaseRes mobBaseRes;

    /**
     * These are non-static inner classes, so creating one in code needs an enclosing
     * LaunchPhotoMsg instance.
     */
    public class MobBaseRes {
        public int code;
        public String desc;
        public Result result;
    }

    public class Result {
        public int layoutType;
        public String name;
        public int status;
        public List<Widget> widgets;
    }

    public class Widget {
        public String widgetName;
        public String widgetType;
        public String idx;
        public Attrs attrs;
        public String status;


        public class Attrs {
            public String display;
            public String interval;
            public String secsToDisplay;
            public String music;
            public String id;
        }

        public List<Children> children;

    }

    public class Children {
        public String widgetName;
        public String widgetType;
        public String idx;
        public model.bean.LaunchPhotoMsg.Children.Attrs attrs;
        public String status;


        public class Attrs {
            public String link;
        }

        public List<Children1> children;
    }

    public class Children1 {

        public String widgetName;
        public String widgetType;
        public String idx;
        public Attrs attrs;
        public String status;


        public class Attrs {
            public String type;
            public String img;
        }

        /**
         * This is a plain String, so the nesting stops at Children1.
         */
        public String children;
    }
}
