package alnezo;

/** Names used when a plugin's layouts are inflated. */
final class Constants {
    static final String XMLNS_ANDROID = "http://schemas.android.com/apk/res/android";
    static final String ATTR_NAME = "name";
    static final String ANDROID_PACKAGE_PREFIX = "android.widget.";
}
