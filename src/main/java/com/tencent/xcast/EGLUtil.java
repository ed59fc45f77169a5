package com.tencent.xcast;

import android.opengl.EGL14;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so every setting and cached probe result is shared by the whole process.
 */
public class EGLUtil {
    private static final String TAG = "EGLUtil";

    /**
     * Matches "major[.minor[.patch]]" with group 1 as major, group 3 as minor and group 5 as
     * patch; it is used with matches(), so the whole string must fit, e.g. "8.1.0" gives 8 and 1
     * while "8.1 beta" fails.
     */
    private static final Pattern VERSION_PATTERN =
            Pattern.compile("([0-9]+)(\\.([0-9]+))?(\\.([0-9]+))?");

    /**
     * Set once by getOffscreenContext and then kept; it stays null after a failed creation, so the
     * next call tries again.
     */
    static EGLCoreContext sOffscreenContext = null;
    /**
     * Packed as (major << 16) | minor, e.g. GLES 3.2 is 0x30002; -1 means not probed yet.
     */
    static int sGLVersion = -1;
    /**
     * These four strings are null until getOffscreenContext succeeds; the extension strings are
     * then searched by substring.
     */
    static String sEGLExtensions = null;
    static String sGLESVendor = null;
    static String sGLESRender = null;
    static String sGLESExtensions = null;

    /**
     * Compared against API levels parsed from version strings in isVersionMismatch and against the
     * fixed levels 18 and 26 in the capability checks.
     */
    static int sAPILevel = Build.VERSION.SDK_INT;
    /**
     * While these keep their initial empty value, isPropertyMismatch reports a mismatch for any
     * rule on "manufacturer" or "model".
     */
    public static String sDeviceManufacturer = "";
    public static String sDeviceModel = "";

    /**
     * The setters write straight into the global sFeatures; a true system codec or surface-texture
     * flag set here makes the matching is*Available query return true before any per-codec lookup.
     */
    public static void setUseHardwareBuffer(boolean v) {
        sFeatures.mUseHardwareBuffer = v;
    }

    public static void setUsePBO(boolean v) {
        sFeatures.mUsePBO = v;
    }

    public static void setUseSystemDecoder(boolean v) {
        sFeatures.mUseSystemDecoder = v;
    }

    public static void setUseSystemEncoder(boolean v) {
        sFeatures.mUseSystemEncoder = v;
    }

    public static void setDecoderOutputSurfaceTexture(boolean v) {
        sFeatures.mDecoderOutputSurfaceTexture = v;
    }

    public static void setEncoderInputSurfaceTexture(boolean v) {
        sFeatures.mEncoderInputSurfaceTexture = v;
    }

    public static void setUseGLClear(boolean v) {
        sFeatures.mUseGLClear = v;
    }

    public static void setScreenCaptureDrawToReader(boolean v) {
        sFeatures.mScreenCaptureDrawToReader = v;
    }

    /**
     * Builds the context once: on a failed createContext or createSurface it releases the
     * half-built core and returns null without caching, so a later call retries. The GLES
     * glGetString queries run before detachCurrent because glGetString reads from the calling
     * thread's current context; detaching afterwards leaves the cached context unbound from this
     * thread.
     */
    public static synchronized EGLCoreContext getOffscreenContext() {
        if (sOffscreenContext == null) {
            EGLCoreContext core = new EGLCore();
            if (!core.createContext(null, true)) {
                core.release();
                return null;
            }
            if (!core.createSurface(null)) {
                core.release();
                return null;
            }

            sOffscreenContext = core;
            sEGLExtensions = core.eglQueryString(EGL14.EGL_EXTENSIONS);
            sGLESVendor = GLES20.glGetString(GLES20.GL_VENDOR);
            sGLESRender = GLES20.glGetString(GLES20.GL_RENDERER);
            String version = GLES20.glGetString(GLES20.GL_VERSION);
            sGLESExtensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
            Log.d(TAG, String.format("EGL_EXTENSIONS.%s", sEGLExtensions));
            Log.d(TAG, String.format(
                    "GL_VENDOR.%s.\nGL_RENDERER.%s.\nGL_VERSION.%s.\nGL_EXTENSIONS.%s",
                    sGLESVendor, sGLESRender, version, sGLESExtensions));
            core.detachCurrent();
        }
        return sOffscreenContext;
    }

    /**
     * Precondition: getOffscreenContext must be able to create the context, since its result is
     * dereferenced directly.
     */
    private static long getSharedEGLContext() {
        return getOffscreenContext().eglGetNativeContext();
    }

    /**
     * Returns true when the device does not satisfy the rule stored in property.
     */
    interface DeviceMatcher {
        boolean isMismatch(JSONObject property) throws JSONException;

    }

    /**
     * "manufacturer" and "model" test a regex from the JSON against the device strings; the six
     * comparison keys read a version string such as "8.1" under the same key and compare the
     * device API level against it.
     */
    final static Map<String, DeviceMatcher> sMatchers = new HashMap<String, DeviceMatcher>() {{
        put("manufacturer", (prop) -> isPropertyMismatch(prop, "manufacturer",
                EGLUtil.sDeviceManufacturer));
        put("model", (prop) -> isPropertyMismatch(prop, "model", EGLUtil.sDeviceModel));
        put("<", (prop) -> isVersionMismatch("<",
                prop.getString("<")));
        put(">", (prop) -> isVersionMismatch(">",
                prop.getString(">")));
        put("<=", (prop) -> isVersionMismatch("<=",
                prop.getString("<=")));
        put(">=", (prop) -> isVersionMismatch(">=",
                prop.getString(">=")));
        put("==", (prop) -> isVersionMismatch("==",
                prop.getString("==")));
        put("!=", (prop) -> isVersionMismatch("!=",
                prop.getString("!=")));
    }};

    /**
     * Returns true when the device value is empty, false when the JSON has no rule for type, and
     * otherwise true unless the regex is found anywhere in property; find() is unanchored, so a
     * pattern "SM-G" matches "SM-G9500". An invalid regex throws PatternSyntaxException.
     */
    static boolean isPropertyMismatch(JSONObject types, String type, String property)
            throws JSONException {
        if (property == null || property == "") {
            return true;
        }
        if (!types.has(type)) {
            return false;
        }
        Pattern r = Pattern.compile(types.getString(type));
        Matcher m = r.matcher(property);
        return !m.find();
    }

    /**
     * Maps a release string to an API level using major and minor only, e.g. "7.1.2" gives N_MR1
     * and "10" gives Q because a missing minor counts as 0. Null, empty or unparsable strings and
     * majors outside 4 to 10 all give ICE_CREAM_SANDWICH_MR1, so "11" compares as that level. A
     * digit run too long for int makes parseInt throw.
     */
    private static int androidVersionToApiLevel(String version) {
        if (version == null || version.length() == 0) {
            return Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
        }
        Matcher matcher = VERSION_PATTERN.matcher(version);
        if (!matcher.matches()) {
            return Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
        }
        int major = Integer.parseInt(matcher.group(1));
        int apiMinor;
        String minor = matcher.group(3);
        if (minor != null) {
            apiMinor = Integer.parseInt(minor);
        } else {
            apiMinor = 0;
        }

        switch (major) {
            case 4:
                switch (apiMinor) {
                    case 1:
                        // 4.1
                        return Build.VERSION_CODES.JELLY_BEAN;

                    case 2:
                        // 4.2
                        return Build.VERSION_CODES.JELLY_BEAN_MR1;

                    case 3:
                        // 4.3
                        return Build.VERSION_CODES.JELLY_BEAN_MR2;

                    case 4:
                        // 4.4
                        return Build.VERSION_CODES.KITKAT;

                    default:
                        // 4.0
                        return Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
                }

            case 5:
                if (apiMinor >= 1) {
                    // 5.1.X
                    return Build.VERSION_CODES.LOLLIPOP_MR1;
                }
                // 5.0.X
                return Build.VERSION_CODES.LOLLIPOP;

            case 6:
                // 6.X.X
                return Build.VERSION_CODES.M;


            case 7:
                if (apiMinor >= 1) {
                    // 7.1.X
                    return Build.VERSION_CODES.N_MR1;
                }
                // 7.0.X
                return Build.VERSION_CODES.N;

            case 8:
                if (apiMinor >= 1) {
                    // 8.1.X
                    return Build.VERSION_CODES.O_MR1;
                }
                // 8.0.X
                return Build.VERSION_CODES.O;

            case 9:
                // 9.X.X
                return Build.VERSION_CODES.P;

            case 10:
                // 10.X.X
                return Build.VERSION_CODES.Q;

            default:
                return Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
        }
    }

    /**
     * Each operator is stored as its negation: a rule "<" "8.0" matches when the API level is
     * below O, so the mismatch is sAPILevel >= O. Example on API 28 with ">=" "9": the limit is P
     * (28), 28 < 28 is false, so no mismatch. A null op or limit, or an unknown op, returns false.
     */
    static boolean isVersionMismatch(String op, String limit) {
        int limitApiLevel = androidVersionToApiLevel(limit);
        boolean mismatch = false;
        if (op == null || limit == null) {
            return mismatch;
        }

        switch (op) {
            case "<":
                mismatch = sAPILevel >= limitApiLevel;
                break;
            case ">":
                mismatch = sAPILevel <= limitApiLevel;
                break;
            case "<=":
                mismatch = sAPILevel > limitApiLevel;
                break;
            case ">=":
                mismatch = sAPILevel < limitApiLevel;
                break;
            case "==":
                mismatch = sAPILevel != limitApiLevel;
                break;
            case "!=":
                mismatch = sAPILevel == limitApiLevel;
                break;
            default:
                break;
        }
        return mismatch;
    }

    /**
     * One set of switches and limits; the global sFeatures and each per-codec entry are separate
     * instances that start from these defaults.
     */
    static final class FeatureHolder {
        boolean mUseHardwareBuffer = false;
        boolean mUsePBO = true;
        boolean mUseSystemDecoder = false;
        boolean mUseSystemEncoder = false;
        boolean mDecoderOutputSurfaceTexture = false;
        boolean mEncoderInputSurfaceTexture = false;
        boolean mUseGLClear = true;
        boolean mScreenCaptureDrawToReader = false;
        int mMaxPendingFrames = 4;
        int mMinFormatSize = 16;
        int mMaxDecoderSurfaceCount = 5;
        int mMaxEncoderSurfaceCount = 3;

        /**
         * "features" is an array of names, and each known name runs its setter with the whole prop
         * object; "default_parameters" is an object whose keys are names, and each known key runs
         * its setter with that inner object. So {"default_parameters":{"min_format_size":"32"}}
         * sets mMinFormatSize to 32, while a numeric name listed under "features" reads its value
         * from the top level and throws JSONException if it is absent. Unknown names are skipped,
         * and the holder itself is returned.
         */
        FeatureHolder fromJSONObject(JSONObject prop) throws JSONException {
            if (prop.has("features")) {
                JSONArray features = prop.getJSONArray("features");

                for (int i = 0; i < features.length(); ++i) {
                    String feature = features.getString(i);
                    if (!EGLUtil.sHolderSetters.containsKey(feature)) {
                        continue;
                    }
                    FeatureSetter setter = EGLUtil.sHolderSetters.get(feature);
                    if (setter != null) {
                        setter.set(FeatureHolder.this, prop);
                    }
                }
            }

            if (prop.has("default_parameters")) {
                JSONObject params = prop.getJSONObject("default_parameters");
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String feature = keys.next();
                    if (!EGLUtil.sHolderSetters.containsKey(feature)) {
                        continue;
                    }
                    FeatureSetter setter = EGLUtil.sHolderSetters.get(feature);
                    if (setter != null) {
                        setter.set(FeatureHolder.this, params);
                    }
                }
            }

            return this;
        }
    }

    /**
     * prop is the JSON object that a numeric setting reads its value from; the boolean setters
     * ignore it.
     */
    interface FeatureSetter {
        void set(FeatureHolder features, JSONObject prop) throws JSONException;
    }

    final static FeatureHolder sFeatures = new FeatureHolder();
    /**
     * The six "no_" entries can only switch a feature off and "screencapture_draw_to_reader" only
     * switches one on. The three numeric entries parse a base-10 string from prop, and a
     * non-numeric value throws NumberFormatException.
     */
    final static Map<String, FeatureSetter> sHolderSetters = new HashMap<String, FeatureSetter>() {{
        put("no_vertex_array_object", (features, prop) ->
                                              features.mUsePBO = false);
        put("no_system_decoder", (features, prop) ->
                                         features.mUseSystemDecoder = false);
        put("no_system_encoder", (features, prop) ->
                                         features.mUseSystemEncoder = false);
        put("no_decoder_texture", (features, prop) ->
                                          features.mDecoderOutputSurfaceTexture = false);
        put("no_encoder_texture", (features, prop) ->
                                          features.mEncoderInputSurfaceTexture = false);
        put("no_glclear", (features, prop) -> features.mUseGLClear = false);
        put("screencapture_draw_to_reader", (features, prop) ->
                                                    features.mScreenCaptureDrawToReader = true);
        put("min_format_size", (features, prop) ->
                                       features.mMinFormatSize = Integer
                                                                         .parseInt(prop.getString("min_format_size"), 10));
        put("max_decoder_counter", (features, prop) ->
                                           features.mMaxDecoderSurfaceCount = Integer.parseInt(prop.getString("max_decoder_counter"), 10));
        put("max_encoder_counter", (features, prop) ->
                                           features.mMaxEncoderSurfaceCount = Integer.parseInt(prop.getString("max_encoder_counter"), 10));
    }};

    /**
     * Parallel lists: pattern i selects holder i, and both must stay the same length for any
     * lookup to succeed.
     */
    final static List<Pattern> sCodecPatterns = new ArrayList<>();
    final static List<FeatureHolder> sCodecFeatures = new ArrayList<>();

    /**
     * Returns null for mismatched list sizes, an empty name, or no match. Example: with patterns
     * "abc" then "abc.def", the name "abc.def.dec" matches both, and the search from the end
     * returns holder 1.
     */
    private static FeatureHolder getCodecFeatures(String codecName) {
        // we require matcher and features be identical in length
        if (sCodecPatterns.size() != sCodecFeatures.size()) {
            return null;
        }

        if (codecName == null || codecName.length() == 0) {
            return null;
        }

        // later patterns take precedence, so search from the end
        for (int i = sCodecPatterns.size() - 1; i >= 0; --i) {
            Matcher m = sCodecPatterns.get(i).matcher(codecName);
            if (m.find()) {
                return sCodecFeatures.get(i);
            }
        }
        return null;
    }

    /**
     * A true global flag wins outright; otherwise only a matching codec holder with the flag set
     * gives true. The encoder and surface-texture queries below follow the same rule.
     */
    public static boolean isSystemDecoderAvailable(String codecName) {
        if (EGLUtil.sFeatures.mUseSystemDecoder) {
            return true;
        }

        FeatureHolder features = getCodecFeatures(codecName);
        return features != null && features.mUseSystemDecoder;
    }


    public static boolean isSystemEncoderAvailable(String codecName) {
        if (EGLUtil.sFeatures.mUseSystemEncoder) {
            return true;
        }

        FeatureHolder features = getCodecFeatures(codecName);
        return features != null && features.mUseSystemEncoder;
    }

    public static boolean isDecoderSurfaceTextureAvailable(String codecName) {
        if (EGLUtil.sFeatures.mDecoderOutputSurfaceTexture) {
            return true;
        }

        FeatureHolder features = getCodecFeatures(codecName);
        return features != null && features.mDecoderOutputSurfaceTexture;
    }

    /**
     * Reads only the global holder, never a per-codec one.
     */
    public static int maxDecoderSurfaceInstance() {
        return sFeatures.mMaxDecoderSurfaceCount;
    }

    public static boolean isEncoderSurfaceTextureAvailable(String codecName) {
        if (EGLUtil.sFeatures.mEncoderInputSurfaceTexture) {
            return true;
        }

        FeatureHolder features = getCodecFeatures(codecName);
        return features != null && features.mEncoderInputSurfaceTexture;
    }

    public static int maxEncoderSurfaceInstance() {
        return sFeatures.mMaxEncoderSurfaceCount;
    }

    /**
     * Unlike the boolean queries, a matching codec holder replaces the global value entirely, even
     * if it still holds the default 16; the global value is used only when no pattern matches.
     */
    public static int getCodecMinFormatSize(String codecName) {
        FeatureHolder features = getCodecFeatures(codecName);
        if (features == null) {
            features = sFeatures;
        }
        return features.mMinFormatSize;
    }

    public static int getCodecMaxPendingFrames(String codecName) {
        FeatureHolder features = getCodecFeatures(codecName);
        if (features == null) {
            features = sFeatures;
        }
        return features.mMaxPendingFrames;
    }

    // Vertex Array Object
    public static boolean isVAOAvailable() {
        // GLES 3 has VAOs in core, and on GLES 2 the OES extension provides them; the first
        // getGLMajorVersion call may create a temporary context.
        return getGLMajorVersion() >= 3 || hasGLESExtension("GL_OES_vertex_array_object");
    }

    public static boolean isPBOAvailable() {
        // Needs both the flag, which "no_vertex_array_object" clears, and GLES 3.
        return sFeatures.mUsePBO && getGLMajorVersion() >= 3;
    }

    public static synchronized boolean isGLFenceAvailable() {
        // Requires API 18 or later plus GLES 3 or "GL_ARB_sync" in the GLES extension string.
        return sAPILevel >= 18 && (getGLMajorVersion() >= 3 || hasGLESExtension("GL_ARB_sync"));
    }

    public static boolean isHardwareBufferExtensionAvailable() {
        // From API 26 the native-client-buffer extension is required in addition to image_base.
        boolean ret = sFeatures.mUseHardwareBuffer && hasEGLExtension("EGL_KHR_image_base");
        if (sAPILevel >= 26) {
            ret = ret && hasEGLExtension("EGL_ANDROID_get_native_client_buffer");
        }
        return ret;
    }

    public static boolean isScreenCaptureDrawAvailable() {
        return sFeatures.mScreenCaptureDrawToReader;
    }

    public static synchronized boolean isGLClearAvailable() {
        // Runs the offscreen probe first, although the answer comes only from the flag.
        if (sGLESExtensions == null) {
            getOffscreenContext();
        }
        return sFeatures.mUseGLClear;
    }

    // ===== EGL related extension

    public static synchronized boolean hasEGLExtension(String extname) {
        // A failed probe leaves the string null, so each call retries context creation and answers
        // false; the test is a substring search over the whole list.
        if (sEGLExtensions == null) {
            getOffscreenContext();
        }
        return sEGLExtensions != null && sEGLExtensions.contains(extname);
    }

    // ===== GLES related extension

    public static synchronized boolean hasGLESExtension(String extname) {
        // Same lazy probe and substring test as hasEGLExtension, over the GLES list.
        if (sGLESExtensions == null) {
            getOffscreenContext();
        }
        return sGLESExtensions != null && sGLESExtensions.contains(extname);
    }

    public static int getGLMajorVersion() {
        // Unpacks the high 16 bits, e.g. 0x30002 gives 3; getGLMinorVersion takes the low 16 bits,
        // giving 2.
        return (getGLVersion() >> 16) & 0xFFFF;
    }

    public static int getGLMinorVersion() {
        return getGLVersion() & 0xFFFF;
    }

    public static synchronized int getGLVersion() {
        if (sGLVersion <= 0) {
            sGLVersion = 0x20000;   // default to gles2.0
            long t = System.currentTimeMillis();

            EGLCoreContext core = new EGLCore(2);
            if (core.createContext(null, false)) {
                if (core.createSurface(null)) {
                    String s = GLES10.glGetString(GLES10.GL_VERSION);
                    Log.i(TAG, String.format("glVersion.versionString.%s", s));
                    // ES and the spaces are optional, so "OpenGL 4.5" also matches; ".*" ignores
                    // anything after the version.
                    Pattern p = Pattern.compile("OpenGL\\s?(ES)?\\s?([0-9]+)(\\.([0-9]+))?.*");
                    Matcher m = p.matcher(s);
                    if (m.matches()) {
                        sGLVersion = Integer.parseInt(m.group(2)) << 16;
                        String minorVer = m.group(4);
                        if (minorVer != null) {
                            sGLVersion |= Integer.parseInt(m.group(4));
                        }
                    }
                }
            }
            core.release();
            t = System.currentTimeMillis() - t;
            Log.i(TAG,
                    String.format(Locale.CHINA, "glVersion.version.%d.time.%dms", sGLVersion,
                            t));
        }

        return sGLVersion;
    }

    /**
     * glGetError returns and clears one recorded error per call, so this reports only that one; an
     * empty string means no error.
     */
    public static String checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            return String.format(Locale.CHINA, "%s: glError %s(0x%X)", op,
                    GLU.gluErrorString(error), error);
        } else {
            return "";
        }
    }

    /**
     * Returns an empty string on EGL_SUCCESS, otherwise the name from getEglErrorString.
     */
    public static String checkEglError(EGLCoreContext core) {
        int error = core.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            return getEglErrorString(error);
        } else {
            return "";
        }
    }

    /**
     * These override the limits returned by the max*SurfaceInstance queries; the value is stored
     * as given, with no range check.
     */
    public static void setMaxEncoderSurfaceCount(int maxsurface) {
        Log.d(TAG, "setMaxEncoderSurfaceCount=" + maxsurface);
        sFeatures.mMaxEncoderSurfaceCount = maxsurface;
    }

    public static void setMaxDecoderSurfaceCount(int maxsurface) {
        Log.d(TAG, "setMaxDecoderSurfaceCount=" + maxsurface);
        sFeatures.mMaxDecoderSurfaceCount = maxsurface;
    }

    /**
     * Codes not listed come back as their decimal number.
     */
    public static String getEglErrorString(int error) {
        String errstr;
        switch (error) {
            case EGL14.EGL_SUCCESS:
                errstr = "EGL_SUCCESS";
                break;
            case EGL14.EGL_BAD_ALLOC:
                errstr = "EGL_BAD_ALLOC";
                break;
            case EGL14.EGL_BAD_ACCESS:
                errstr = "EGL_BAD_ACCESS";
                break;
            case EGL14.EGL_BAD_SURFACE:
                errstr = "EGL_BAD_SURFACE";
                break;
            case EGL14.EGL_BAD_ATTRIBUTE:
                errstr = "EGL_BAD_ATTRIBUTE";
                break;
            case EGL14.EGL_BAD_CONTEXT:
                errstr = "EGL_BAD_CONTEXT";
                break;
            case EGL14.EGL_BAD_CONFIG:
                errstr = "EGL_BAD_CONFIG";
                break;
            case EGL14.EGL_BAD_CURRENT_SURFACE:
                errstr = "EGL_BAD_CURRENT_SURFACE";
                break;
            case EGL14.EGL_BAD_DISPLAY:
                errstr = "EGL_BAD_DISPLAY";
                break;
            case EGL14.EGL_BAD_MATCH:
                errstr = "EGL_BAD_MATCH";
                break;
            case EGL14.EGL_BAD_NATIVE_PIXMAP:
                errstr = "EGL_BAD_NATIVE_PIXMAP";
                break;
            case EGL14.EGL_BAD_NATIVE_WINDOW:
                errstr = "EGL_BAD_NATIVE_WINDOW";
                break;
            case EGL14.EGL_BAD_PARAMETER:
                errstr = "EGL_BAD_PARAMETER";
                break;
            case EGL14.EGL_CONTEXT_LOST:
                errstr = "EGL_CONTEXT_LOST";
                break;
            case EGL14.EGL_NOT_INITIALIZED:
                errstr = "EGL_NOT_INITIALIZED";
                break;
            default:
                errstr = String.format(Locale.CHINA, "%d", (error));
                break;
        }
        return errstr;
    }
}
