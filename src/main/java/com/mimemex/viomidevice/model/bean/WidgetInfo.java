/*
 * Describes a layout of widgets as a serializable tree of objects with final fields. WidgetInfo
 * holds layout ids, a name, type codes, a version id, a timestamp and a list of Widget. Each
 * Widget holds a widgetAttrs and a list of Children, and each Children holds a childrenAttrs with
 * image, name and content strings. All fields are set once through constructors and read through
 * getters only. Each class implements Serializable and fixes its own serialVersionUID, since Java
 * serialization writes the whole object graph and throws NotSerializableException on any member
 * type that does not implement Serializable.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;
import java.util.List;

public class WidgetInfo implements Serializable {
    private final int layoutId;
    private final String name;
    private final int layoutType;
    private final int status;
    private final int type;

    /**
     * Getters for versionId and systemTimeStamp appear above their fields, which Java allows
     * because members may be declared in any order.
     */
    public int getVersionId() {
        return versionId;
    }

    public long getSystemTimeStamp() {
        return systemTimeStamp;
    }

    private final int versionId;
    private final long systemTimeStamp;
    /**
     * Holds the list passed to the constructor by reference, not a copy, so if that list is
     * mutable, changes made through it or through getWidgets show here despite final.
     */
    private final List<Widget> widgets;
    private final int totalCount;

    /**
     * A fixed serialVersionUID lets data serialized earlier still deserialize after compatible
     * edits; changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7757146248796900808L;
    /**
     * totalCount and versionId are adjacent int parameters, so swapping them at a call site
     * compiles silently. totalCount is stored as given, not computed from widgets.size().
     */
    public WidgetInfo(int layoutId, String name, int layoutType, int status, int type, List<Widget> widgets, int totalCount, int versionId,long systemTimeStamp) {
        this.layoutId = layoutId;
        this.name = name;
        this.layoutType = layoutType;
        this.status = status;
        this.type = type;
        this.widgets = widgets;
        this.totalCount = totalCount;
        this.versionId = versionId;
        this.systemTimeStamp = systemTimeStamp;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getName() {
        return name;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public List<Widget> getWidgets() {
        return widgets;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on the widgets list, which prints each Widget and, through
        // it, each Children and attrs object; a null list prints as null.
        return "WidgetInfo{" +
                "layoutId=" + layoutId +
                ", name='" + name + '\'' +
                ", layoutType=" + layoutType +
                ", status=" + status +
                ", type=" + type +
                ", widgets=" + widgets +
                ", totalCount=" + totalCount +
                '}';
    }

    /**
     * Static nested, so a Widget serializes without dragging in an enclosing WidgetInfo.
     */
    public static class Widget implements Serializable {
        private final int id;
        private final int widgetType;
        private final String widgetName;
        private final int layoutId;
        private final int idx;
        private final int status;

        public int getIdx() {
            return idx;
        }

        public int getStatus() {
            return status;
        }

        private final List<Children> children;
        private final widgetAttrs attrs;


        public widgetAttrs getAttrs() {
            return attrs;
        }

        /**
         * Each nested class has its own UID because serialization checks it per class.
         */
        private static final long serialVersionUID = -1128915962952409182L;
        /**
         * children and attrs are stored by reference, like the outer widgets list.
         */
        public Widget(int id, int widgetType, String widgetName, int layoutId, int idx, int status, List<Children> children, widgetAttrs attrs) {
            this.id = id;
            this.widgetType = widgetType;
            this.widgetName = widgetName;
            this.layoutId = layoutId;
            this.idx = idx;
            this.status = status;
            this.children = children;
            this.attrs = attrs;
        }

        public int getId() {
            return id;
        }

        public int getWidgetType() {
            return widgetType;
        }

        public String getWidgetName() {
            return widgetName;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public List<Children> getChildren() {
            return children;
        }


        @Override
        public String toString() {
            return "Widget{" +
                    "id=" + id +
                    ", widgetType=" + widgetType +
                    ", widgetName='" + widgetName + '\'' +
                    ", layoutId=" + layoutId +
                    ", idx=" + idx +
                    ", status=" + status +
                    ", children=" + children +
                    ", attrs=" + attrs +
                    '}';
        }

        /**
         * Leaf entry under a Widget: it has the same id, widgetType, widgetName, layoutId, idx and
         * status fields as Widget, but holds a childrenAttrs and no children of its own.
         */
        public static class Children implements Serializable {
            private final int id;
            private final int widgetType;
            private final String widgetName;
            private final int layoutId;
            private final int idx;
            private final int status;

            public childrenAttrs getAttrs() {
                return attrs;
            }

            private final childrenAttrs attrs;

            private static final long serialVersionUID = -307113125502755804L;
            public Children(int id, int widgetType, String widgetName, int layoutId, int idx, int status, childrenAttrs attrs) {
                this.id = id;
                this.widgetType = widgetType;
                this.widgetName = widgetName;
                this.layoutId = layoutId;
                this.idx = idx;
                this.status = status;
                this.attrs = attrs;
            }

            public static class childrenAttrs implements Serializable{
                private static final long serialVersionUID = -9133372325595394606L;

                /**
                 * Concatenates name and content, each between single quotes; a null value prints
                 * as null.
                 */
                @Override
                public String toString() {
                    return "childrenAttrs{" +

                            ", name='" + name + '\'' +
                            ", content='" + content + '\'' +
                            '}';
                }

                private final String img;
                private final String name;
                private final String content;
                /**
                 * Stores all three strings as given; null values are kept.
                 */
                public childrenAttrs(String img, String name, String content) {
                    this.img = img;

                    this.name = name;
                    this.content = content;
                }

                public String getImg() {
                    return img;
                }



                public String getName() {
                    return name;
                }

                public String getContent() {
                    return content;
                }
            }

            public int getId() {
                return id;
            }

            public int getWidgetType() {
                return widgetType;
            }

            public String getWidgetName() {
                return widgetName;
            }

            public int getLayoutId() {
                return layoutId;
            }

            public int getIdx() {
                return idx;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Prints attrs through childrenAttrs.toString.
             */
            @Override
            public String toString() {
                return "Children{" +
                        "id=" + id +
                        ", widgetType=" + widgetType +
                        ", widgetName='" + widgetName + '\'' +
                        ", layoutId=" + layoutId +
                        ", idx=" + idx +
                        ", status=" + status +
                        ", attrs=" + attrs +
                        '}';
            }
        }

        /**
         * Holds two int display values for a Widget; toString prints each between single quotes.
         */
        public static class widgetAttrs implements Serializable {
            private static final long serialVersionUID = -5609269004615391605L;
            private final int isDevDisplay;
            private final int noDevDisplay;
            public widgetAttrs(int isDevDisplay, int noDevDisplay) {
                this.isDevDisplay = isDevDisplay;
                this.noDevDisplay = noDevDisplay;
            }

            @Override
            public String toString() {
                return "widgetAttrs{" +
                        "isDevDisplay='" + isDevDisplay + '\'' +
                        ", noDevDisplay='" + noDevDisplay + '\'' +
                        '}';
            }

            public int getIsDevDisplay() {
                return isDevDisplay;
            }

            public int getNoDevDisplay() {
                return noDevDisplay;
            }
        }
    }
}
