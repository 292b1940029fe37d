package cn.com.mimemex.ailib.api;

/**
 * The speech platform VioAI runs on.
 */
public enum AIPlatform {
    QUAVADORDui,
    XFAI,
    BAIDU
}
