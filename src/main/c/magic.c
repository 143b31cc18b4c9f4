/*
 * Native side of com.midetro.app.Magic: the sync response parsers, the stored text reader and the
 * vocabulary-to-age mapping. A parser reads the body text (ResponseBody.string()), a JSON array of
 * objects whose keys are the entity field names (byte[] as Base64, DateTime as epoch ms), and
 * fills the entities through their setters.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_FIELDS 32

enum { T_NULL, T_BOOL, T_NUM, T_STR };

typedef struct { const jchar *p, *e; } Cur;
typedef struct { const jchar *k; int kn, t; const jchar *s; int sn; jlong l; } Val;
typedef struct { Val f[MAX_FIELDS]; int n; } Obj;
/* type: J long, I int, Z boolean, S String, B byte[] (Base64), D DateTime, N Integer */
typedef struct { const char *key, *setter; char type, required; } Prop;

static void ws(Cur *c) {
    while (c->p < c->e && (*c->p == ' ' || *c->p == '\t' || *c->p == '\n' || *c->p == '\r')) c->p++;
}

static int lit(Cur *c, const char *w) {
    for (; *w; w++, c->p++)
        if (c->p >= c->e || *c->p != *w) return 0;
    return 1;
}

static int hex(jchar ch) {
    if (ch >= '0' && ch <= '9') return ch - '0';
    if (ch >= 'a' && ch <= 'f') return ch - 'a' + 10;
    if (ch >= 'A' && ch <= 'F') return ch - 'A' + 10;
    return -1;
}

static int str(Cur *c, const jchar **s, int *n) {
    if (c->p >= c->e || *c->p != '"') return 0;
    *s = ++c->p;
    while (c->p < c->e && *c->p != '"') {
        if (*c->p < 0x20) return 0;
        if (*c->p == '\\') {
            if (++c->p >= c->e || !(*c->p < 128 && strchr("\"\\/bfnrtu", *c->p))) return 0;
            for (int i = *c->p == 'u' ? 4 : 0; i > 0; i--)
                if (++c->p >= c->e || hex(*c->p) < 0) return 0;
        }
        c->p++;
    }
    if (c->p >= c->e) return 0;
    *n = (int) (c->p++ - *s);
    return 1;
}

#define DIGIT (c->p < c->e && *c->p >= '0' && *c->p <= '9')

/* A whole JSON number (every numeric field is a long or an int), kept as a long. */
static int num(Cur *c, Val *v) {
    unsigned long long l = 0;
    int neg = c->p < c->e && *c->p == '-', digits = 0;
    c->p += neg;
    for (; DIGIT; c->p++, digits++) l = l * 10 + (*c->p - '0');
    v->t = T_NUM;
    v->l = (jlong) (neg ? 0 - l : l);
    return digits > 0;
}

static int value(Cur *c, Val *v) {
    ws(c);
    if (c->p >= c->e) return 0;
    switch (*c->p) {
    case '"': v->t = T_STR; return str(c, &v->s, &v->sn);
    case 't': v->t = T_BOOL; v->l = 1; return lit(c, "true");
    case 'f': v->t = T_BOOL; v->l = 0; return lit(c, "false");
    case 'n': v->t = T_NULL; return lit(c, "null");
    default: return num(c, v);
    }
}

static int object(Cur *c, Obj *o) {
    Val v;
    o->n = 0;
    ws(c);
    if (c->p >= c->e || *c->p++ != '{') return 0;
    ws(c);
    if (c->p < c->e && *c->p == '}') { c->p++; return 1; }
    for (;;) {
        ws(c);
        if (!str(c, &v.k, &v.kn)) return 0;
        ws(c);
        if (c->p >= c->e || *c->p++ != ':') return 0;
        if (!value(c, &v)) return 0;
        if (o->n < MAX_FIELDS) o->f[o->n++] = v;
        ws(c);
        if (c->p >= c->e) return 0;
        if (*c->p == '}') { c->p++; return 1; }
        if (*c->p++ != ',') return 0;
    }
}

static int eq(const jchar *s, int n, const char *w) {
    int i = 0;
    while (i < n && w[i] && s[i] == (jchar) (unsigned char) w[i]) i++;
    return i == n && !w[i];
}

static const Val *get(const Obj *o, const char *key) {
    for (int i = o->n - 1; i >= 0; i--)
        if (eq(o->f[i].k, o->f[i].kn, key)) return &o->f[i];
    return NULL;
}

/* Unescapes a JSON string into out (room for v->sn chars); returns its length or -1. */
static int unescape(const Val *v, jchar *out) {
    int n = 0;
    for (const jchar *p = v->s, *e = v->s + v->sn; p < e; p++) {
        if (*p != '\\') { out[n++] = *p; continue; }
        if (++p >= e) return -1;
        switch (*p) {
        case 'b': out[n++] = '\b'; break;
        case 'f': out[n++] = '\f'; break;
        case 'n': out[n++] = '\n'; break;
        case 'r': out[n++] = '\r'; break;
        case 't': out[n++] = '\t'; break;
        case '"': case '\\': case '/': out[n++] = *p; break;
        case 'u': {
            int u = 0;
            for (int i = 0; i < 4; i++) {
                int h = ++p < e ? hex(*p) : -1;
                if (h < 0) return -1;
                u = u * 16 + h;
            }
            out[n++] = (jchar) u;
            break;
        }
        default: return -1;
        }
    }
    return n;
}

static int b64(jchar ch) {
    if (ch >= 'A' && ch <= 'Z') return ch - 'A';
    if (ch >= 'a' && ch <= 'z') return ch - 'a' + 26;
    if (ch >= '0' && ch <= '9') return ch - '0' + 52;
    if (ch == '+') return 62;
    if (ch == '/') return 63;
    return -1;
}

/* Converts a JSON value to the Java value a setter of the given type takes; 0 on a type mismatch. */
static int convert(JNIEnv *env, const Val *v, char type, jvalue *out) {
    out->j = 0;
    if (v == NULL || v->t == T_NULL) return 1;
    switch (type) {
    case 'J': case 'I': case 'D': case 'N':
        if (v->t != T_NUM) return 0;
        if (type == 'J') out->j = v->l;
        else if (type == 'I') out->i = (jint) v->l;
        else {
            jclass cls = (*env)->FindClass(env, type == 'D' ? "org/joda/time/DateTime" : "java/lang/Integer");
            if (cls == NULL) return 0;
            if (type == 'D')
                out->l = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(J)V"), v->l);
            else
                out->l = (*env)->CallStaticObjectMethod(env, cls,
                        (*env)->GetStaticMethodID(env, cls, "valueOf", "(I)Ljava/lang/Integer;"), (jint) v->l);
            int ok = !(*env)->ExceptionCheck(env) && out->l != NULL;
            (*env)->DeleteLocalRef(env, cls);
            return ok;
        }
        return 1;
    case 'Z':
        if (v->t != T_BOOL) return 0;
        out->z = v->l != 0;
        return 1;
    }
    if (v->t != T_STR) return 0;
    jchar *buf = malloc(sizeof(jchar) * (v->sn + 1));
    int n = buf ? unescape(v, buf) : -1;
    if (n >= 0 && type == 'S') {
        out->l = (*env)->NewString(env, buf, n);
    } else if (n >= 0) {
        /* Base64 (padding optional) decoded in place */
        unsigned char *bytes = (unsigned char *) buf;
        int len = 0, bits = 0, pad = 0;
        unsigned acc = 0;
        for (int i = 0; i < n && len >= 0; i++) {
            int d = b64(buf[i]);
            if (buf[i] == '=') pad = 1;
            else if (d < 0 || pad) len = -1;
            else {
                acc = ((acc << 6) | (unsigned) d) & 0xFFF;
                if ((bits += 6) >= 8) bytes[len++] = (unsigned char) (acc >> (bits -= 8));
            }
        }
        if (len >= 0 && (out->l = (*env)->NewByteArray(env, len)) != NULL)
            (*env)->SetByteArrayRegion(env, (jbyteArray) out->l, 0, len, (jbyte *) bytes);
    }
    free(buf);
    return out->l != NULL;
}

static void fail(JNIEnv *env, const char *message) {
    jclass cls;
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if ((cls = (*env)->FindClass(env, "com/midetro/app/DownloadException")) != NULL)
        (*env)->ThrowNew(env, cls, message);
}

/* Makes one entity of cls from o through its no-argument constructor and the setters in props. */
static jobject build(JNIEnv *env, jclass cls, const Prop *props, const Obj *o) {
    jobject obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    for (const Prop *p = props; obj != NULL && p->key != NULL; p++) {
        const Val *v = get(o, p->key);
        const char *sig = p->type == 'J' ? "(J)V" : p->type == 'I' ? "(I)V" : p->type == 'Z' ? "(Z)V"
                : p->type == 'S' ? "(Ljava/lang/String;)V" : p->type == 'B' ? "([B)V"
                : p->type == 'D' ? "(Lorg/joda/time/DateTime;)V" : "(Ljava/lang/Integer;)V";
        jvalue arg;
        jmethodID setter = (*env)->GetMethodID(env, cls, p->setter, sig);
        if (setter == NULL || ((v == NULL || v->t == T_NULL) && p->required) || !convert(env, v, p->type, &arg))
            return NULL;
        (*env)->CallVoidMethodA(env, obj, setter, &arg);
        if ((*env)->ExceptionCheck(env)) return NULL;
        if (strchr("SBDN", p->type) && arg.l != NULL) (*env)->DeleteLocalRef(env, arg.l);
    }
    return obj;
}

typedef struct { const char *type, *cls; const Prop *props; } Kind;

/*
 * Reads the body and turns each array element into an entity of the kind its "type" key names
 * (or of kinds[0] when there is a single kind); elements of other types are left out.
 */
static jobjectArray parse(JNIEnv *env, jobject body, const char *arrayClass, const Kind *kinds, int nkinds) {
    jstring text = NULL;
    if (body != NULL) {
        jclass bodyClass = (*env)->GetObjectClass(env, body);
        jmethodID string = (*env)->GetMethodID(env, bodyClass, "string", "()Ljava/lang/String;");
        if (string != NULL) text = (*env)->CallObjectMethod(env, body, string);
    }
    if (text == NULL || (*env)->ExceptionCheck(env)) {
        fail(env, "无法读取返回内容");
        return NULL;
    }
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    if (chars == NULL) {
        fail(env, "无法读取返回内容");
        return NULL;
    }
    jobjectArray result = NULL;
    jclass resultClass = (*env)->FindClass(env, arrayClass);
    Obj *o = malloc(sizeof(Obj));
    int ok = resultClass != NULL && o != NULL;
    /* pass 0 checks the text and counts the entities, pass 1 makes them */
    for (int pass = 0, count = 0; ok && pass < 2; pass++) {
        Cur c = { chars, chars + (*env)->GetStringLength(env, text) };
        int i = 0;
        if (pass == 1 && (result = (*env)->NewObjectArray(env, count, resultClass, NULL)) == NULL) break;
        ws(&c);
        ok = c.p < c.e && *c.p++ == '[';
        ws(&c);
        int more = ok && !(c.p < c.e && *c.p == ']');
        if (ok && !more) c.p++;
        while (ok && more) {
            const Kind *kind = NULL;
            if (!(ok = object(&c, o))) break;
            const Val *t = get(o, "type");
            for (int k = 0; k < nkinds && kind == NULL; k++)
                if (nkinds == 1 || (t != NULL && t->t == T_STR && eq(t->s, t->sn, kinds[k].type)))
                    kind = &kinds[k];
            if (kind != NULL && pass == 0) count++;
            else if (kind != NULL) {
                jclass cls = (*env)->FindClass(env, kind->cls);
                jobject item = cls != NULL ? build(env, cls, kind->props, o) : NULL;
                if (cls != NULL) (*env)->DeleteLocalRef(env, cls);
                if (item == NULL) { ok = 0; break; }
                (*env)->SetObjectArrayElement(env, result, i++, item);
                (*env)->DeleteLocalRef(env, item);
            }
            ws(&c);
            ok = c.p < c.e && (*c.p == ',' || *c.p == ']');
            more = ok && *c.p++ == ',';
        }
        ws(&c);
        ok = ok && c.p == c.e;
    }
    free(o);
    (*env)->ReleaseStringChars(env, text, chars);
    if (!ok || (*env)->ExceptionCheck(env)) {
        fail(env, "返回内容格式错误");
        return NULL;
    }
    return result;
}

#define PARSER(name, array, ...) \
    JNIEXPORT jobjectArray JNICALL Java_com_midetro_app_Magic_##name(JNIEnv *env, jobject self, jobject body) { \
        static const Kind kinds[] = { __VA_ARGS__ }; \
        return parse(env, body, array, kinds, sizeof(kinds) / sizeof(kinds[0])); \
    }
#define PKG "com/midetro/app/database/"

static const Prop BOOK[] = { {"serverId", "setServerId", 'J'}, {"userId", "setUserId", 'J'},
    {"order", "setOrder", 'I'}, {"category", "setCategory", 'S'}, {"title", "setTitle", 'S'},
    {"content", "setContent", 'S'}, {"deleted", "setDeleted", 'Z'}, {"ladder", "setLadder", 'J'}, {0} };
static const Prop SOUND[] = { {"serverId", "setServerId", 'J'}, {"dictionaryId", "setDictionaryId", 'J'},
    {"isUsPronunciation", "setUsPronunciation", 'Z'}, {"deleted", "setDeleted", 'Z'},
    {"ladder", "setLadder", 'J'}, {"file", "setFile", 'B'}, {0} };
static const Prop BOOK_CHECKED[] = { {"serverId", "setServerId", 'J'}, {"serverBookId", "setServerBookId", 'J'},
    {"checked", "setChecked", 'Z'}, {"deleted", "setDeleted", 'Z'}, {"ladder", "setLadder", 'J'}, {0} };
static const Prop WORD[] = { {"wordId", "setWordId", 'J'}, {0} };
static const Prop LEARNING[] = { {"dictionaryId", "setDictionaryId", 'J'}, {"rank", "setRank", 'I'},
    {"seen", "setSeen", 'I'}, {"level", "setLevel", 'N', 1}, {"userMeaning", "setUserMeaning", 'S'},
    {"deleted", "setDeleted", 'Z'}, {"ladder", "setLadder", 'J'}, {"ladderOnly", "setLadderOnly", 'Z'}, {0} };
static const Prop DAILY[] = { {"day", "setDay", 'S'}, {"learnTime", "setLearnTime", 'J'}, {"seen", "setSeen", 'I'},
    {"upgrade", "setUpgrade", 'I'}, {"vocabulary", "setVocabulary", 'J'}, {"deleted", "setDeleted", 'Z'},
    {"ladder", "setLadder", 'J'}, {"ladderOnly", "setLadderOnly", 'Z'}, {0} };
static const Prop DICTIONARY[] = { {"serverId", "setServerId", 'J'}, {"enPronunciation", "setEnPronunciation", 'S'},
    {"usPronunciation", "setUsPronunciation", 'S'}, {"meaning", "setMeaning", 'B'},
    {"deleted", "setDeleted", 'Z'}, {"ladder", "setLadder", 'J'}, {0} };
static const Prop POINT[] = { {"serverId", "setServerId", 'J'}, {"point", "setPoint", 'I'}, {"note", "setNote", 'S'},
    {"purchasedAt", "setPurchasedAt", 'D', 1}, {"deleted", "setDeleted", 'Z'}, {"ladder", "setLadder", 'J'}, {0} };
static const Prop PURCHASED[] = { {"serverId", "setServerId", 'J'}, {"dictionaryId", "setDictionaryId", 'J'},
    {"word", "setWord", 'B'}, {"purchasedAt", "setPurchasedAt", 'D'}, {"deleted", "setDeleted", 'Z'},
    {"ladder", "setLadder", 'J'}, {0} };

PARSER(sseh, PKG "Book", { NULL, PKG "Book", BOOK })
PARSER(qiok, PKG "Sound", { NULL, PKG "Sound", SOUND })
PARSER(qunj, "java/lang/Object", { "bookchecked", PKG "BookChecked", BOOK_CHECKED },
       { "hideword", PKG "HideWord", WORD }, { "showword", PKG "ShowWord", WORD })
PARSER(ywzi, PKG "Learning", { NULL, PKG "Learning", LEARNING })
PARSER(pvwr, PKG "DailyStatistic", { NULL, PKG "DailyStatistic", DAILY })
PARSER(idrg, PKG "PointHistory", { NULL, PKG "PointHistory", POINT })

static const Kind DICTIONARY_KIND[] = { { NULL, PKG "Dictionary", DICTIONARY } };
static const Kind PURCHASED_KIND[] = { { NULL, PKG "PurchasedWord", PURCHASED } };

/* The user and context are not needed: Java gives new rows the local user's id. */
JNIEXPORT jobjectArray JNICALL Java_com_midetro_app_Magic_havq(JNIEnv *env, jobject self, jobject body,
        jobject user, jobject context) {
    return parse(env, body, PKG "Dictionary", DICTIONARY_KIND, 1);
}

JNIEXPORT jobjectArray JNICALL Java_com_midetro_app_Magic_ifih(JNIEnv *env, jobject self, jobject body,
        jobject user, jobject context) {
    return parse(env, body, PKG "PurchasedWord", PURCHASED_KIND, 1);
}

/*
 * The stored word and meaning bytes (and the login secret) are UTF-8 text: read them as such, with
 * malformed input replaced, never null.
 */
JNIEXPORT jstring JNICALL Java_com_midetro_app_Magic_magic(JNIEnv *env, jobject self, jobject user,
        jbyteArray bytes, jobject context, jclass cls) {
    jstring text = NULL;
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    if (bytes != NULL && stringClass != NULL) {
        jstring charset = (*env)->NewStringUTF(env, "UTF-8");
        jmethodID init = (*env)->GetMethodID(env, stringClass, "<init>", "([BLjava/lang/String;)V");
        if (charset != NULL && init != NULL) text = (*env)->NewObject(env, stringClass, init, bytes, charset);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        text = NULL;
    }
    return text != NULL ? text : (*env)->NewStringUTF(env, "");
}

/* Vocabulary size to the age of a native speaker with that vocabulary: about 1000 words a year. */
JNIEXPORT jlong JNICALL Java_com_midetro_app_Magic_gvko(JNIEnv *env, jobject self, jlong vocabulary) {
    return vocabulary / 1000;
}
