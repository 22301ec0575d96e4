/*
 * Stand-in for the maker's native speech engine libttsspeechtech, which cannot be had here.
 * It holds the natives of com.sylelor.SylelorTtsService and com.sylelor.SPTechManagedPolicy.
 * The "speech" is plain 16-bit PCM made from the text: a short tone for each character, whose
 * pitch follows the character and whose length follows the duration factor. The licence part
 * never confirms a licence: ChckJoin does not return its argument.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SAMPLE_FREQ 16000
/* samples of one character at duration factor 1 */
#define CHAR_SAMPLES 800

enum { ENC_LATIN1 = 1, ENC_LATIN2, ENC_ISO8859_5, ENC_UTF8, ENC_CP1250, ENC_CP1251, ENC_CP1252 };

typedef struct {
    short encoding;
    short level;
} logger_t;

typedef struct {
    short encoding;
    unsigned char *text;
    jsize length;
    jsize position;
    float dur, f0, vol;
    jlong keep1st, keep2nd;
    jshort plus1st;
} engine_t;

typedef struct {
    char *user;
    jbyte app_code;
    char *code;
    char *name;
} join_t;

static char *copy_bytes(JNIEnv *env, jbyteArray array, jsize *length) {
    jsize n = array ? (*env)->GetArrayLength(env, array) : 0;
    char *data = calloc((size_t) n + 1, 1);
    if (n > 0) (*env)->GetByteArrayRegion(env, array, 0, n, (jbyte *) data);
    if (length) *length = n;
    return data;
}

/* an underscore in a Java name is "_1" in its JNI symbol */
#define SERVICE(ret, name) JNIEXPORT ret JNICALL Java_com_sylelor_SylelorTtsService_##name
#define POLICY(ret, name) JNIEXPORT ret JNICALL Java_com_sylelor_SPTechManagedPolicy_##name
#define ENGINE ((engine_t *) (intptr_t) handle)

/* logger */
SERVICE(jlong, LoggerOn)(JNIEnv *env, jobject self, jshort encoding, jshort level) {
    logger_t *logger = malloc(sizeof(logger_t));
    logger->encoding = encoding;
    logger->level = level;
    return (jlong) (intptr_t) logger;
}

SERVICE(void, LoggerOff)(JNIEnv *env, jobject self, jlong handle) {
    free((void *) (intptr_t) handle);
}

SERVICE(jshort, LogLevel_1None)(JNIEnv *env, jobject self) { return 0; }
SERVICE(jshort, LogLevel_1Critical)(JNIEnv *env, jobject self) { return 1; }
SERVICE(jshort, LogLevel_1Error)(JNIEnv *env, jobject self) { return 2; }
SERVICE(jshort, LogLevel_1Warning)(JNIEnv *env, jobject self) { return 3; }
SERVICE(jshort, LogLevel_1Info)(JNIEnv *env, jobject self) { return 4; }
SERVICE(jshort, LogLevel_1Debug)(JNIEnv *env, jobject self) { return 5; }
SERVICE(jshort, LogLevel_1SuperDebug)(JNIEnv *env, jobject self) { return 6; }

SERVICE(jshort, Latin1)(JNIEnv *env, jobject self) { return ENC_LATIN1; }
SERVICE(jshort, Latin2)(JNIEnv *env, jobject self) { return ENC_LATIN2; }
SERVICE(jshort, i88595)(JNIEnv *env, jobject self) { return ENC_ISO8859_5; }
SERVICE(jshort, UTF8)(JNIEnv *env, jobject self) { return ENC_UTF8; }
SERVICE(jshort, CP1250)(JNIEnv *env, jobject self) { return ENC_CP1250; }
SERVICE(jshort, CP1251)(JNIEnv *env, jobject self) { return ENC_CP1251; }
SERVICE(jshort, CP1252)(JNIEnv *env, jobject self) { return ENC_CP1252; }

/* engine: opens the voice image file; its text is taken as UTF-8 */
SERVICE(jlong, Create)(JNIEnv *env, jobject self, jbyteArray path, jlong lck) {
    char *name = copy_bytes(env, path, NULL);
    FILE *image = fopen(name, "rb");
    free(name);
    if (!image) return 0;
    fclose(image);
    engine_t *engine = calloc(1, sizeof(engine_t));
    engine->encoding = ENC_UTF8;
    engine->dur = engine->f0 = engine->vol = 1.0f;
    return (jlong) (intptr_t) engine;
}

SERVICE(void, Delete)(JNIEnv *env, jobject self, jlong handle) {
    if (!handle) return;
    free(ENGINE->text);
    free(ENGINE);
}

SERVICE(jshort, GetEncoding)(JNIEnv *env, jobject self, jlong handle) { return ENGINE->encoding; }

SERVICE(jint, GetSmplFr)(JNIEnv *env, jobject self, jlong handle) { return SAMPLE_FREQ; }

SERVICE(void, SetText)(JNIEnv *env, jobject self, jlong handle, jbyteArray text, jlong lck) {
    free(ENGINE->text);
    ENGINE->text = (unsigned char *) copy_bytes(env, text, &ENGINE->length);
    ENGINE->position = 0;
}

/* one chunk a character; NULL once the text is spoken or stopped */
SERVICE(jshortArray, GetSpeech)(JNIEnv *env, jobject self, jlong handle, jlong lck) {
    engine_t *engine = ENGINE;
    if (!engine->text || engine->position >= engine->length) return NULL;
    unsigned char c = engine->text[engine->position++];
    jsize n = (jsize) (CHAR_SAMPLES * (isfinite(engine->dur) && engine->dur > 0 ? engine->dur : 1.0f));
    if (n < 1) n = 1;
    jshort *pcm = malloc(sizeof(jshort) * n);
    /* a space is silence; other characters a tone between about 150 and 600 Hz */
    double freq = (150.0 + 3.5 * (c & 0x7f)) * engine->f0;
    double amplitude = c == ' ' ? 0.0 : 8000.0 * engine->vol;
    for (jsize i = 0; i < n; i++) {
        pcm[i] = (jshort) (amplitude * sin(2.0 * M_PI * freq * i / SAMPLE_FREQ));
    }
    jshortArray result = (*env)->NewShortArray(env, n);
    (*env)->SetShortArrayRegion(env, result, 0, n, pcm);
    free(pcm);
    return result;
}

SERVICE(void, Stop)(JNIEnv *env, jobject self, jlong handle) {
    if (handle) ENGINE->position = ENGINE->length;
}

SERVICE(jfloat, GetGlobShiftDur)(JNIEnv *env, jobject self, jlong handle) { return ENGINE->dur; }
SERVICE(jfloat, GetGlobShiftF0)(JNIEnv *env, jobject self, jlong handle) { return ENGINE->f0; }
SERVICE(jfloat, GetGlobShiftVol)(JNIEnv *env, jobject self, jlong handle) { return ENGINE->vol; }

SERVICE(void, NewGlobShift)(JNIEnv *env, jobject self, jlong handle, jfloat dur, jfloat f0, jfloat vol) {
    ENGINE->dur = dur;
    ENGINE->f0 = f0;
    ENGINE->vol = vol;
}

SERVICE(jlong, GetPrun1stKeep)(JNIEnv *env, jobject self, jlong handle) { return ENGINE->keep1st; }
SERVICE(jshort, GetPrun1stPlus)(JNIEnv *env, jobject self, jlong handle) { return ENGINE->plus1st; }
SERVICE(jlong, GetPrun2ndKeep)(JNIEnv *env, jobject self, jlong handle) { return ENGINE->keep2nd; }

SERVICE(void, NewPrunCoeffs)(JNIEnv *env, jobject self, jlong handle, jlong keep1st, jshort plus1st, jlong keep2nd) {
    ENGINE->keep1st = keep1st;
    ENGINE->plus1st = plus1st;
    ENGINE->keep2nd = keep2nd;
}

SERVICE(jboolean, AddDictItem)(JNIEnv *env, jobject self, jlong handle, jbyteArray key, jbyteArray value) {
    return handle && key && (*env)->GetArrayLength(env, key) > 0 ? JNI_TRUE : JNI_FALSE;
}

/* licence */
POLICY(jlong, JoinJava)(JNIEnv *env, jclass cls, jbyteArray user) {
    join_t *join = calloc(1, sizeof(join_t));
    join->user = copy_bytes(env, user, NULL);
    return (jlong) (intptr_t) join;
}

POLICY(jlong, ChckJoin)(JNIEnv *env, jclass cls, jlong handle) {
    return 0; /* never the handle itself: the licence is refused */
}

POLICY(jlong, FillData)(JNIEnv *env, jclass cls, jlong handle, jbyte app_code, jbyteArray code, jbyteArray name) {
    join_t *join = (join_t *) (intptr_t) handle;
    free(join->code);
    free(join->name);
    join->app_code = app_code;
    join->code = copy_bytes(env, code, NULL);
    join->name = copy_bytes(env, name, NULL);
    return 0;
}

POLICY(jbyteArray, MakeGlue)(JNIEnv *env, jclass cls, jlong handle) {
    join_t *join = (join_t *) (intptr_t) handle;
    jsize n = (jsize) strlen(join->user);
    jbyteArray result = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, result, 0, n, (const jbyte *) join->user);
    return result;
}

POLICY(void, FreeJoin)(JNIEnv *env, jclass cls, jlong handle) {
    join_t *join = (join_t *) (intptr_t) handle;
    free(join->user);
    free(join->code);
    free(join->name);
    free(join);
}
