// Stand-in for the Aliyun one-tap sign-in SDK's AuthUIConfig: how the login page looks (sizes in dp / sp).
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    /**
     * PhoneNumberAuthHelper's page reads none of the privacy, navigation bar, vendor text, offset,
     * button width, return button, checkbox, slogan, dialog-bottom or orientation fields, so
     * setting them changes nothing there, while the Aliyun SDK lays out and styles its page with
     * them; the helper's login button also answers whatever privacyState is, where the SDK asks
     * for consent first.
     */
    String appPrivacyOneName;
    String appPrivacyOneUrl;
    int appPrivacyBaseColor;
    int appPrivacyColor;
    boolean privacyState;
    boolean navHidden;
    int navColor;
    int webNavColor;
    int webNavTextColor;
    String vendorPrivacyPrefix;
    String vendorPrivacySuffix;
    String logoImgPath;
    int logoWidth;
    int logoHeight;
    int logoOffsetY;
    int logBtnWidth;
    int logBtnMarginLeftAndRight;
    int logBtnOffsetY;
    boolean navReturnHidden;
    boolean checkboxHidden;
    int sloganOffsetY;
    int sloganTextSize;
    int numFieldOffsetY;
    int switchOffsetY;
    int switchAccTextSize;
    String switchAccText = "切换到其他方式";
    String pageBackgroundPath;
    /**
     * Sizes left at 0 make the helper keep the platform text size, wrap the logo and the button
     * height, and keep the dialog's own size unless both dialog width and height are above 0.
     */
    int numberSize;
    int logBtnHeight;
    int logBtnTextSize;
    int dialogWidth;
    int dialogHeight;
    boolean dialogBottom;
    int screenOrientation;

    public static class Builder {
        private AuthUIConfig config = new AuthUIConfig();

        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) {
            config.appPrivacyOneName = appPrivacyOneName;
            config.appPrivacyOneUrl = appPrivacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int appPrivacyBaseColor, int appPrivacyColor) {
            config.appPrivacyBaseColor = appPrivacyBaseColor;
            config.appPrivacyColor = appPrivacyColor;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            config.navHidden = navHidden;
            return this;
        }

        public Builder setNavColor(int navColor) {
            config.navColor = navColor;
            return this;
        }

        public Builder setWebNavColor(int webNavColor) {
            config.webNavColor = webNavColor;
            return this;
        }

        public Builder setWebNavTextColor(int webNavTextColor) {
            config.webNavTextColor = webNavTextColor;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
            config.vendorPrivacyPrefix = vendorPrivacyPrefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String vendorPrivacySuffix) {
            config.vendorPrivacySuffix = vendorPrivacySuffix;
            return this;
        }

        public Builder setLogoImgPath(String logoImgPath) {
            config.logoImgPath = logoImgPath;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            config.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            config.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            config.logoOffsetY = logoOffsetY;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int logBtnMarginLeftAndRight) {
            config.logBtnMarginLeftAndRight = logBtnMarginLeftAndRight;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            config.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setNavReturnHidden(boolean navReturnHidden) {
            config.navReturnHidden = navReturnHidden;
            return this;
        }

        public Builder setCheckboxHidden(boolean checkboxHidden) {
            config.checkboxHidden = checkboxHidden;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            config.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            config.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setSwitchOffsetY(int switchOffsetY) {
            config.switchOffsetY = switchOffsetY;
            return this;
        }

        public Builder setSwitchAccTextSize(int switchAccTextSize) {
            config.switchAccTextSize = switchAccTextSize;
            return this;
        }

        public Builder setSwitchAccText(String switchAccText) {
            config.switchAccText = switchAccText;
            return this;
        }

        public Builder setPageBackgroundPath(String pageBackgroundPath) {
            config.pageBackgroundPath = pageBackgroundPath;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            config.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setDialogWidth(int dialogWidth) {
            config.dialogWidth = dialogWidth;
            return this;
        }

        public Builder setDialogHeight(int dialogHeight) {
            config.dialogHeight = dialogHeight;
            return this;
        }

        public Builder setDialogBottom(boolean dialogBottom) {
            config.dialogBottom = dialogBottom;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
