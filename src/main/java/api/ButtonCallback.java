/*
 * Callback invoked on a button click with one untyped Object parameter.
 */
package api;

/**
 *
 * 本地RN返回JS按钮事件的通用回调
 **/
public interface ButtonCallback {
    void onClick(Object param);
}
