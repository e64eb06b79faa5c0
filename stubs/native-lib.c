/*
 * Stand-in for the game engine, the native library "native-lib": not the engine itself. Each
 * native method of com.quavalix.coreGameJNI.GameNative logs its name and arguments with
 * android.util.Log.d under the tag "native-lib", so a run shows what reached the engine. It keeps
 * no game state.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define GAME_NATIVE(name) Java_com_quavalix_coreGameJNI_GameNative_##name

static void Log (JNIEnv *env, const char *format, ...)
{
    char message[2048];
    va_list args;

    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d",
                                            "(Ljava/lang/String;Ljava/lang/String;)I");

    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "native-lib"),
                                (*env)->NewStringUTF(env, message));
}

/* String.valueOf(object) into text: "null" for null. */
static const char *Describe (JNIEnv *env, jobject object, char *text, size_t size)
{
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf",
                                                  "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, string, valueOf, object);
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);

    snprintf(text, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);

    return text;
}

JNIEXPORT void JNICALL GAME_NATIVE(InitialiseApp) (JNIEnv *env, jclass cls, jobject activity,
        jobject assetManager, jstring strAppDir, jobject playServices)
{
    char activityText[256], assetsText[256], appDirText[1024], servicesText[256];

    Log(env, "InitialiseApp(%s, %s, %s, %s)",
        Describe(env, activity, activityText, sizeof activityText),
        Describe(env, assetManager, assetsText, sizeof assetsText),
        Describe(env, strAppDir, appDirText, sizeof appDirText),
        Describe(env, playServices, servicesText, sizeof servicesText));
}

JNIEXPORT jboolean JNICALL GAME_NATIVE(OnBackPressed) (JNIEnv *env, jclass cls)
{
    Log(env, "OnBackPressed()");

    return JNI_TRUE;
}

JNIEXPORT void JNICALL GAME_NATIVE(Stop) (JNIEnv *env, jclass cls)
{
    Log(env, "Stop()");
}

JNIEXPORT void JNICALL GAME_NATIVE(InitialiseGraphics) (JNIEnv *env, jclass cls, jint nWidth,
        jint nHeight)
{
    Log(env, "InitialiseGraphics(%d, %d)", nWidth, nHeight);
}

JNIEXPORT void JNICALL GAME_NATIVE(InvalidateGraphics) (JNIEnv *env, jclass cls)
{
    Log(env, "InvalidateGraphics()");
}

JNIEXPORT void JNICALL GAME_NATIVE(RenderFrame) (JNIEnv *env, jclass cls)
{
    Log(env, "RenderFrame()");
}

JNIEXPORT void JNICALL GAME_NATIVE(UpdateInput) (JNIEnv *env, jclass cls, jint nAction,
        jint nPointerId, jfloat x, jfloat y)
{
    Log(env, "UpdateInput(%d, %d, %.1f, %.1f)", nAction, nPointerId, x, y);
}

JNIEXPORT void JNICALL GAME_NATIVE(CustomIntEvent) (JNIEnv *env, jclass cls, jint event,
        jint param)
{
    Log(env, "CustomIntEvent(%d, %d)", event, param);
}

JNIEXPORT void JNICALL GAME_NATIVE(CustomStringEvent) (JNIEnv *env, jclass cls, jint event,
        jstring param)
{
    char paramText[1024];

    Log(env, "CustomStringEvent(%d, %s)", event, Describe(env, param, paramText, sizeof paramText));
}

JNIEXPORT jint JNICALL GAME_NATIVE(CustomGetIntEvent) (JNIEnv *env, jclass cls, jint event)
{
    Log(env, "CustomGetIntEvent(%d)", event);

    return 0;
}

JNIEXPORT jstring JNICALL GAME_NATIVE(CustomGetStringEvent) (JNIEnv *env, jclass cls, jint event)
{
    Log(env, "CustomGetStringEvent(%d)", event);

    return NULL;
}
