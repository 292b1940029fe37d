package cn.com.mimemex.ailib.api;

/**
 * 拦截器接口
 *
 */
@SuppressWarnings("unused")
public interface AInterceptor {
}
