/*
 * Collects the authorisation page settings into one AuthUiTheme through chained Builder setters.
 * Each setter writes straight into a single theme object and returns the Builder. build() hands
 * out that same object rather than a copy, so setter calls made after build() still change the
 * theme already returned, and two build() calls give the same instance. No setter checks its
 * value, and anything left unset keeps the Java default of false, 0, 0f or null.
 */
package com.obrevo.ocau_mobile_verification_android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Look of the one-key login authorisation page (navigation bar, logo, number, login button,
 * privacy clauses and check box), built with {@link Builder}. Sizes are in dp.
 */
public class AuthUiTheme {

    /**
     * Called to show a hint, e.g. when the login button is tapped while the privacy box is unchecked.
     */
    public interface ToastCallback {
        /**
         * The app implements this; the theme only keeps the instance given to setToastCallback.
         */
        void onToast(Context context, View view);
    }
    /**
     * Page-wide flags, false until set through their Builder setters.
     */
    private boolean dialogTheme;
    private boolean navHidden;
    private boolean immersionModel;
    private Drawable authBGImg;
    private boolean logoHidden;
    /**
     * Colors and the nav height are plain ints with no range check; the page gets 0 for any that
     * is never set.
     */
    private int statusBarColor;
    private int navColor;
    private String navTitle;
    private int navHeight;
    /**
     * The logo image, size and offset are kept apart from logoHidden, so a theme can hold a logo
     * image and still have logoHidden set to true.
     */
    private Drawable logoImg;
    private int logoWidth;
    private int logoHeight;
    private int logoOffsetY;
    private Drawable navBackImg;
    /**
     * Each of the four check box margins and the image size has its own setter, unlike the two
     * check box images, which setCheckBoxDrawable sets as a pair.
     */
    private int checkBoxMarginTop;
    private int checkBoxMarginLeft;
    private int checkBoxMarginRight;
    private int checkBoxMarginBottom;
    private int checkBoxImgWidth;
    private int checkBoxImgHeight;
    /**
     * Colors and size of the privacy text; clauseBefore is a String and stays null when unset.
     */
    private int clauseBaseColor;
    private int clauseColor;
    private int privacyTextSize;
    private String clauseBefore;
    private int privacyLeftMargin;
    private int privacyRightMargin;
    /**
     * privacyOffsetY and privacyOffsetY_B are independent values with their own setters, and
     * nothing here ties one to the other.
     */
    private int privacyOffsetY;
    private int privacyOffsetY_B;
    /**
     * Login button width and height are floats, while its offset and text size are ints, so
     * callers pass values such as 300f for the size only.
     */
    private String logBtnText;
    private int logBtnTextColor;
    private int logBtnTextSize;
    private Drawable logBtnImage;
    private Drawable logBtnDisableImage;
    private int logBtnOffsetY;
    private float logBtnWidth;
    private float logBtnHeight;
    /**
     * numberSize and numberOffsetY, like sloganOffsetY, are floats, unlike the int offsets of the
     * logo, privacy text and button.
     */
    private int numberColor;
    private float numberSize;
    private float numberOffsetY;
    private float sloganOffsetY;
    /**
     * The callback reference is kept as given, and toastYOffset is an int that defaults to 0.
     */
    private ToastCallback toastCallback;
    private int toastYOffset;
    /**
     * These two are set only together through setCheckBoxDrawable, so passing null for one of them
     * clears any image set before.
     */
    private Drawable checkedImg;
    private Drawable uncheckedImg;
    /**
     * One setter writes each clause's name, URL and separator as a triple. Calling setClauseOne
     * again replaces all three, and a clause that was never set has all three null.
     */
    private String clauseOneName;
    private String clauseOneUrl;
    private String clauseOneSeparator;
    private String clauseTwoName;
    private String clauseTwoUrl;
    private String clauseTwoSeparator;

    public static class Builder {
        /**
         * Created once with the Builder; every setter mutates this instance and build() returns
         * it.
         */
        private final AuthUiTheme theme = new AuthUiTheme();

        /**
         * Every setter follows this pattern: it stores the argument as is and returns this Builder
         * so calls chain, e.g. new Builder().setDialogTheme(true).setNavHidden(false).build().
         */
        public Builder setDialogTheme(boolean dialogTheme) {
            theme.dialogTheme = dialogTheme;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            theme.navHidden = navHidden;
            return this;
        }

        public Builder setImmersionModel(boolean immersionModel) {
            theme.immersionModel = immersionModel;
            return this;
        }

        public Builder setAuthBGImg(Drawable authBGImg) {
            theme.authBGImg = authBGImg;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            theme.logoHidden = logoHidden;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            theme.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setNavColor(int navColor) {
            theme.navColor = navColor;
            return this;
        }

        /**
         * null is accepted and stored like any other title.
         */
        public Builder setNavTitle(String navTitle) {
            theme.navTitle = navTitle;
            return this;
        }

        public Builder setNavHeight(int navHeight) {
            theme.navHeight = navHeight;
            return this;
        }

        public Builder setLogoImg(Drawable logoImg) {
            theme.logoImg = logoImg;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            theme.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            theme.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            theme.logoOffsetY = logoOffsetY;
            return this;
        }

        public Builder setNavBackImg(Drawable navBackImg) {
            theme.navBackImg = navBackImg;
            return this;
        }

        public Builder setCheckBoxMarginTop(int checkBoxMarginTop) {
            theme.checkBoxMarginTop = checkBoxMarginTop;
            return this;
        }

        public Builder setCheckBoxMarginLeft(int checkBoxMarginLeft) {
            theme.checkBoxMarginLeft = checkBoxMarginLeft;
            return this;
        }

        public Builder setCheckBoxMarginRight(int checkBoxMarginRight) {
            theme.checkBoxMarginRight = checkBoxMarginRight;
            return this;
        }

        public Builder setCheckBoxMarginBottom(int checkBoxMarginBottom) {
            theme.checkBoxMarginBottom = checkBoxMarginBottom;
            return this;
        }

        public Builder setCheckBoxImgWidth(int checkBoxImgWidth) {
            theme.checkBoxImgWidth = checkBoxImgWidth;
            return this;
        }

        public Builder setCheckBoxImgHeight(int checkBoxImgHeight) {
            theme.checkBoxImgHeight = checkBoxImgHeight;
            return this;
        }

        public Builder setClauseBaseColor(int clauseBaseColor) {
            theme.clauseBaseColor = clauseBaseColor;
            return this;
        }

        public Builder setClauseColor(int clauseColor) {
            theme.clauseColor = clauseColor;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            theme.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setClauseBefore(String clauseBefore) {
            theme.clauseBefore = clauseBefore;
            return this;
        }

        public Builder setPrivacyLeftMargin(int privacyLeftMargin) {
            theme.privacyLeftMargin = privacyLeftMargin;
            return this;
        }

        public Builder setPrivacyRightMargin(int privacyRightMargin) {
            theme.privacyRightMargin = privacyRightMargin;
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            theme.privacyOffsetY = privacyOffsetY;
            return this;
        }

        public Builder setPrivacyOffsetY_B(int privacyOffsetY_B) {
            theme.privacyOffsetY_B = privacyOffsetY_B;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            theme.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            theme.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            theme.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnImage(Drawable logBtnImage) {
            theme.logBtnImage = logBtnImage;
            return this;
        }

        public Builder setLogBtnDisableImage(Drawable logBtnDisableImage) {
            theme.logBtnDisableImage = logBtnDisableImage;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            theme.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        /**
         * Any float is accepted, including zero or negative; no dp conversion happens here.
         */
        public Builder setLogBtnWidth(float logBtnWidth) {
            theme.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnHeight(float logBtnHeight) {
            theme.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            theme.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSize(float numberSize) {
            theme.numberSize = numberSize;
            return this;
        }

        public Builder setNumberOffsetY(float numberOffsetY) {
            theme.numberOffsetY = numberOffsetY;
            return this;
        }

        public Builder setSloganOffsetY(float sloganOffsetY) {
            theme.sloganOffsetY = sloganOffsetY;
            return this;
        }

        /**
         * Stores the reference; passing null clears a callback set earlier.
         */
        public Builder setToastCallback(ToastCallback toastCallback) {
            theme.toastCallback = toastCallback;
            return this;
        }

        public Builder setToastYOffset(int toastYOffset) {
            theme.toastYOffset = toastYOffset;
            return this;
        }

        /**
         * Both images are written in one call; there is no setter for just one of them.
         */
        public Builder setCheckBoxDrawable(Drawable checked, Drawable unchecked) {
            theme.checkedImg = checked;
            theme.uncheckedImg = unchecked;
            return this;
        }

        /**
         * Overwrites all three fields of the first clause at once; to change only one, pass the
         * earlier values of the other two again.
         */
        public Builder setClauseOne(String name, String url, String separator) {
            theme.clauseOneName = name;
            theme.clauseOneUrl = url;
            theme.clauseOneSeparator = separator;
            return this;
        }

        public Builder setClauseTwo(String name, String url, String separator) {
            theme.clauseTwoName = name;
            theme.clauseTwoUrl = url;
            theme.clauseTwoSeparator = separator;
            return this;
        }

        /**
         * Returns the Builder's own theme, not a copy. Use a new Builder for each theme, since
         * further setters on this one would change the theme already handed out.
         */
        public AuthUiTheme build() {
            return theme;
        }
    }
}
