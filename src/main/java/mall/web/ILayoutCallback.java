/*
 * Single-method interface through which an implementer hands its caller an int layout id.
 */
package mall.web;

public  interface ILayoutCallback {
	int getLayoutId();
}
