package mall.web

/**
 * The web screen of the home map's own pages (voice print, voice scenes, ...): the page draws its
 * own title (full screen, translucent status bar) and handles back itself.
 */
class HomeMapUMWebActivity : UMWebTransTitleActivity()
