package devicepage.event

/**
 * 记录登录状态
 * */
data class LoginStateChangeEvent(val login: Boolean)
