/*
 * Stand-in for the app's native-lib (System.loadLibrary("native-lib")).
 * The real library and the values it hides are not part of this project. This one returns each
 * value from a setting, an environment variable, and without it points at the backend stand-in
 * (stubs/java/backend) on this machine. Settings:
 *   TALK_BASE_URL         main REST API            (default http://127.0.0.1:8100/api/)
 *   TALK_SOCKET_BASE_URL  socket server REST API   (default http://127.0.0.1:8100/socket/)
 *   TALK_TWILIO_BASE_URL  TURN data               (default http://127.0.0.1:8100/twilio/)
 *   TALK_IMAGE_BASE_URL   uploaded chat photos     (default http://127.0.0.1:8100/images/)
 *   TALK_SOCKET_URL       socket.io server         (default http://127.0.0.1:8101)
 *   TALK_API_KEY, TALK_API_SECRET  the x-api-key / x-api-secret pair the server checks
 *                         (default local-api-key / local-api-secret)
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value && *value ? value : fallback);
}

#define GETTER(cls, method, setting_and_fallback) \
    JNIEXPORT jstring JNICALL Java_com_milafen_sns_Talk_##cls##_##method(JNIEnv *env, jclass c) { \
        return setting(env, setting_and_fallback); \
    }

#define BASE_URL    "TALK_BASE_URL", "http://127.0.0.1:8100/api/"
#define SOCKET_BASE "TALK_SOCKET_BASE_URL", "http://127.0.0.1:8100/socket/"
#define TWILIO_BASE "TALK_TWILIO_BASE_URL", "http://127.0.0.1:8100/twilio/"
#define IMAGE_BASE  "TALK_IMAGE_BASE_URL", "http://127.0.0.1:8100/images/"
#define SOCKET_URL  "TALK_SOCKET_URL", "http://127.0.0.1:8101"
#define API_KEY     "TALK_API_KEY", "local-api-key"
#define API_SECRET  "TALK_API_SECRET", "local-api-secret"

GETTER(util_web_ApiClient, GetBaseURL, BASE_URL)
GETTER(util_web_ApiClient, GetTwilioBaseURL, TWILIO_BASE)
GETTER(util_web_ApiClient, GetSocketBaseURL, SOCKET_BASE)
GETTER(util_web_ApiClient, GetSocketBaseURLTest, SOCKET_BASE)
GETTER(util_web_ApiClient, GetApiKey, API_KEY)
GETTER(util_web_ApiClient, GetApiSecret, API_SECRET)
GETTER(server_SingletonClass, GetSocketURL, SOCKET_URL)
GETTER(server_SingletonClass, GetSocketURLTest, SOCKET_URL)
GETTER(ActivityChat, GetApiSecret, API_SECRET)
GETTER(ActivityChat, GetImageBaseUrl, IMAGE_BASE)
GETTER(appRtc_call_CallActivityNew, GetApiSecret, API_SECRET)
GETTER(appRtc_call_CallActivityNew, GetImageBaseUrl, IMAGE_BASE)
GETTER(adapter_GetMessageAdapter, GetApiSecret, API_SECRET)
GETTER(adapter_UserMessagesAdapter, GetApiSecret, API_SECRET)
