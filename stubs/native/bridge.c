/*
 * Stand-in for the native engine library. It holds no engine logic: at load time it binds every
 * native method of MitaRex.CtreeDb.ctdbJNI to the static method of the same name and descriptor in
 * stub.Engine, through one libffi closure each, and tells the engine its library model (CT_MODEL).
 */
#include <jni.h>
#include <ffi.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#ifndef CT_MODEL
#define CT_MODEL 1
#endif

typedef struct {
    jclass engine;
    jmethodID target;
    char ret;
    int nargs;
    char args[32];
    ffi_type *types[34];
    ffi_cif cif;
} Binding;

static ffi_type *ffi_of(char c) {
    switch (c) {
        case 'Z': return &ffi_type_uint8;
        case 'B': return &ffi_type_sint8;
        case 'C': return &ffi_type_uint16;
        case 'S': return &ffi_type_sint16;
        case 'I': return &ffi_type_sint32;
        case 'J': return &ffi_type_sint64;
        case 'F': return &ffi_type_float;
        case 'D': return &ffi_type_double;
        case 'V': return &ffi_type_void;
        default: return &ffi_type_pointer;
    }
}

/* Reads one descriptor type at *p into its kind letter ('L' for any reference) and moves past it. */
static char next_type(const char **p) {
    const char *s = *p;
    char c = *s;
    while (*s == '[') s++;
    if (*s == 'L') s = strchr(s, ';');
    *p = s + 1;
    return (c == '[') ? 'L' : c;
}

static void handler(ffi_cif *cif, void *ret, void **args, void *data) {
    Binding *b = data;
    JNIEnv *env = *(JNIEnv **) args[0];
    jvalue v[32];
    (void) cif;
    for (int i = 0; i < b->nargs; i++) {
        void *a = args[i + 2];
        switch (b->args[i]) {
            case 'Z': v[i].z = *(jboolean *) a; break;
            case 'B': v[i].b = *(jbyte *) a; break;
            case 'C': v[i].c = *(jchar *) a; break;
            case 'S': v[i].s = *(jshort *) a; break;
            case 'I': v[i].i = *(jint *) a; break;
            case 'J': v[i].j = *(jlong *) a; break;
            case 'F': v[i].f = *(jfloat *) a; break;
            case 'D': v[i].d = *(jdouble *) a; break;
            default: v[i].l = *(jobject *) a; break;
        }
    }
    switch (b->ret) {
        case 'V': (*env)->CallStaticVoidMethodA(env, b->engine, b->target, v); break;
        case 'Z': *(ffi_arg *) ret = (*env)->CallStaticBooleanMethodA(env, b->engine, b->target, v); break;
        case 'B': *(ffi_sarg *) ret = (*env)->CallStaticByteMethodA(env, b->engine, b->target, v); break;
        case 'C': *(ffi_arg *) ret = (*env)->CallStaticCharMethodA(env, b->engine, b->target, v); break;
        case 'S': *(ffi_sarg *) ret = (*env)->CallStaticShortMethodA(env, b->engine, b->target, v); break;
        case 'I': *(ffi_sarg *) ret = (*env)->CallStaticIntMethodA(env, b->engine, b->target, v); break;
        case 'J': *(jlong *) ret = (*env)->CallStaticLongMethodA(env, b->engine, b->target, v); break;
        case 'F': *(jfloat *) ret = (*env)->CallStaticFloatMethodA(env, b->engine, b->target, v); break;
        case 'D': *(jdouble *) ret = (*env)->CallStaticDoubleMethodA(env, b->engine, b->target, v); break;
        default: *(jobject *) ret = (*env)->CallStaticObjectMethodA(env, b->engine, b->target, v); break;
    }
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    (void) reserved;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK) return JNI_ERR;
    jclass jni = (*env)->FindClass(env, "MitaRex/CtreeDb/ctdbJNI");
    jclass found = (*env)->FindClass(env, "stub/Engine");
    if (jni == NULL || found == NULL) return JNI_ERR;
    jclass engine = (*env)->NewGlobalRef(env, found);
    (*env)->SetStaticIntField(env, engine, (*env)->GetStaticFieldID(env, engine, "model", "I"), CT_MODEL);

    jclass cls = (*env)->FindClass(env, "java/lang/Class");
    jclass mcls = (*env)->FindClass(env, "java/lang/reflect/Method");
    jclass mtcls = (*env)->FindClass(env, "java/lang/invoke/MethodType");
    jmethodID declared = (*env)->GetMethodID(env, cls, "getDeclaredMethods", "()[Ljava/lang/reflect/Method;");
    jmethodID modifiers = (*env)->GetMethodID(env, mcls, "getModifiers", "()I");
    jmethodID getName = (*env)->GetMethodID(env, mcls, "getName", "()Ljava/lang/String;");
    jmethodID retType = (*env)->GetMethodID(env, mcls, "getReturnType", "()Ljava/lang/Class;");
    jmethodID params = (*env)->GetMethodID(env, mcls, "getParameterTypes", "()[Ljava/lang/Class;");
    jmethodID methodType = (*env)->GetStaticMethodID(env, mtcls, "methodType",
            "(Ljava/lang/Class;[Ljava/lang/Class;)Ljava/lang/invoke/MethodType;");
    jmethodID descriptor = (*env)->GetMethodID(env, mtcls, "toMethodDescriptorString", "()Ljava/lang/String;");

    jobjectArray methods = (*env)->CallObjectMethod(env, jni, declared);
    jsize count = (*env)->GetArrayLength(env, methods);
    JNINativeMethod *natives = calloc(count, sizeof(JNINativeMethod));
    int n = 0, missing = 0;
    for (jsize i = 0; i < count; i++) {
        jobject m = (*env)->GetObjectArrayElement(env, methods, i);
        if (((*env)->CallIntMethod(env, m, modifiers) & 0x100) == 0) continue;
        jstring jname = (*env)->CallObjectMethod(env, m, getName);
        jobject type = (*env)->CallStaticObjectMethod(env, mtcls, methodType,
                (*env)->CallObjectMethod(env, m, retType), (*env)->CallObjectMethod(env, m, params));
        jstring jdesc = (*env)->CallObjectMethod(env, type, descriptor);
        const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
        const char *desc = (*env)->GetStringUTFChars(env, jdesc, NULL);
        Binding *b = calloc(1, sizeof(Binding));
        b->engine = engine;
        b->target = (*env)->GetStaticMethodID(env, engine, name, desc);
        if (b->target == NULL) {
            (*env)->ExceptionClear(env);
            fprintf(stderr, "stub.Engine has no method %s%s\n", name, desc);
            missing++;
            continue;
        }
        const char *p = desc + 1;
        b->types[0] = &ffi_type_pointer;
        b->types[1] = &ffi_type_pointer;
        while (*p != ')') {
            b->args[b->nargs] = next_type(&p);
            b->types[b->nargs + 2] = ffi_of(b->args[b->nargs]);
            b->nargs++;
        }
        p++;
        b->ret = next_type(&p);
        void *code;
        ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
        if (closure == NULL
                || ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, b->nargs + 2, ffi_of(b->ret), b->types) != FFI_OK
                || ffi_prep_closure_loc(closure, &b->cif, handler, b, code) != FFI_OK) return JNI_ERR;
        natives[n].name = strdup(name);
        natives[n].signature = strdup(desc);
        natives[n].fnPtr = code;
        n++;
        (*env)->ReleaseStringUTFChars(env, jname, name);
        (*env)->ReleaseStringUTFChars(env, jdesc, desc);
        (*env)->DeleteLocalRef(env, m);
        (*env)->DeleteLocalRef(env, jname);
        (*env)->DeleteLocalRef(env, type);
        (*env)->DeleteLocalRef(env, jdesc);
    }
    if (missing > 0 || (*env)->RegisterNatives(env, jni, natives, n) != 0) return JNI_ERR;
    return JNI_VERSION_1_8;
}
