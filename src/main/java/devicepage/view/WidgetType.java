/*
 * Integer widget type codes, matched against each widget's type when rendering.
 */
package devicepage.view;

public class WidgetType {
    /**
     * 部件类型——banner轮播
     */
    public static final int BANNER_VIEW = 65;

}
