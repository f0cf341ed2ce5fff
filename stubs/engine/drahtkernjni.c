/*
 * Stand-in for the native Drahtkern engine (libdrahtkernjni), which is not part of this project
 * and is served nowhere. It implements every native of com.tornenex.drahtkern.DrahtkernEngine:
 * string variables, engine state, receivers per message name, and a console whose command
 * "notify NAME|key=value|..." posts NAME with a HashMap to every receiver of that name.
 * init() loads the start-up variables from DRAHTKERN_SETTINGS_FILE (key=value lines, # comments)
 * for variables not set yet; terminate() clears everything.
 *
 * Read-back names (getVariableValue):
 *   stub_state          "" | initialised | running | paused | terminated
 *   stub_initPath       path given to init
 *   stub_draws          draw() calls;  stub_pauses / stub_resumes: pause() / resume() calls
 *   stub_windowSettings setWindowSettings calls
 *   stub_alert          last displayGameAlertCenterMessage text; stub_alerts: their count
 *   stub_mouse          log of mouseInput, "x,y,down,dt;" (x,y %.1f; down, dt 1|0)
 *   stub_keys           log of keyboardInput, "code:down;"
 *   stub_console        log of executeConsoleCommand, "cmd;"; stub_consoleToggles: toggleConsole calls
 *   stub_displaySize    "w,h" of setDisplaySize
 *   stub_receivers_NAME receivers registered under NAME
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#ifndef DRAHTKERN_SETTINGS_FILE
#define DRAHTKERN_SETTINGS_FILE "game.properties"
#endif

#define FN(name) JNICALL Java_com_tornenex_drahtkern_DrahtkernEngine_##name

typedef struct { char *name; char *value; } Var;
typedef struct { char *name; jobject ref; } Receiver;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Var *vars;
static int nvars;
static Receiver *receivers;
static int nreceivers;
static int initialised;

/* variable table; callers hold the lock */
static Var *find(const char *name)
{
	for (int i = 0; i < nvars; i++)
		if (strcmp(vars[i].name, name) == 0)
			return &vars[i];
	return NULL;
}

static const char *get(const char *name)
{
	Var *v = find(name);
	return v ? v->value : "";
}

static void set(const char *name, const char *value)
{
	Var *v = find(name);
	if (!v) {
		vars = realloc(vars, (nvars + 1) * sizeof(Var));
		v = &vars[nvars++];
		v->name = strdup(name);
	} else {
		free(v->value);
	}
	v->value = strdup(value);
}

static void append(const char *name, const char *text)
{
	const char *old = get(name);
	char *s = malloc(strlen(old) + strlen(text) + 1);
	strcpy(s, old);
	strcat(s, text);
	set(name, s);
	free(s);
}

static void count(const char *name)
{
	char buf[24];
	snprintf(buf, sizeof buf, "%d", atoi(get(name)) + 1);
	set(name, buf);
}

static void setint(const char *name, int value)
{
	char buf[24];
	snprintf(buf, sizeof buf, "%d", value);
	set(name, buf);
}

/* locked helpers taking Java strings */
static void jset(JNIEnv *env, const char *name, jstring value)
{
	const char *s = (*env)->GetStringUTFChars(env, value, NULL);
	pthread_mutex_lock(&lock);
	set(name, s);
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, value, s);
}

static void locked_count(const char *name)
{
	pthread_mutex_lock(&lock);
	count(name);
	pthread_mutex_unlock(&lock);
}

static void locked_state(const char *state, const char *counter)
{
	pthread_mutex_lock(&lock);
	set("stub_state", state);
	if (counter)
		count(counter);
	pthread_mutex_unlock(&lock);
}

static void load_settings(void)
{
	FILE *f = fopen(DRAHTKERN_SETTINGS_FILE, "r");
	char line[1024];
	if (!f) {
		fprintf(stderr, "drahtkernjni: cannot read %s\n", DRAHTKERN_SETTINGS_FILE);
		return;
	}
	while (fgets(line, sizeof line, f)) {
		line[strcspn(line, "\r\n")] = 0;
		char *eq = strchr(line, '=');
		if (line[0] == '#' || !eq)
			continue;
		*eq = 0;
		if (!find(line))
			set(line, eq + 1);
	}
	fclose(f);
}

/* posts NAME with key=value fields (NAME|k=v|k=v...) to every receiver of NAME */
static void notify(JNIEnv *env, const char *spec)
{
	char *copy = strdup(spec);
	char *fields = strchr(copy, '|');
	if (fields)
		*fields++ = 0;

	jclass mapClass = (*env)->FindClass(env, "java/util/HashMap");
	jmethodID init = (*env)->GetMethodID(env, mapClass, "<init>", "()V");
	jmethodID put = (*env)->GetMethodID(env, mapClass, "put",
			"(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
	jobject map = (*env)->NewObject(env, mapClass, init);
	while (fields) {
		char *field = fields;
		fields = strchr(fields, '|');
		if (fields)
			*fields++ = 0;
		char *eq = strchr(field, '=');
		if (!eq)
			continue;
		*eq = 0;
		jstring key = (*env)->NewStringUTF(env, field);
		jstring value = (*env)->NewStringUTF(env, eq + 1);
		(*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, map, put, key, value));
		(*env)->DeleteLocalRef(env, key);
		(*env)->DeleteLocalRef(env, value);
	}

	/* take local refs under the lock, call Java without it */
	int n = 0;
	pthread_mutex_lock(&lock);
	jobject *targets = malloc((nreceivers + 1) * sizeof(jobject));
	for (int i = 0; i < nreceivers; i++)
		if (strcmp(receivers[i].name, copy) == 0)
			targets[n++] = (*env)->NewLocalRef(env, receivers[i].ref);
	pthread_mutex_unlock(&lock);

	jstring name = (*env)->NewStringUTF(env, copy);
	for (int i = 0; i < n; i++) {
		if (!(*env)->ExceptionCheck(env)) {
			jclass cls = (*env)->GetObjectClass(env, targets[i]);
			jmethodID m = (*env)->GetMethodID(env, cls, "didReceiveNotification",
					"(Ljava/lang/String;Ljava/util/HashMap;)V");
			(*env)->CallVoidMethod(env, targets[i], m, name, map);
			(*env)->DeleteLocalRef(env, cls);
		}
		(*env)->DeleteLocalRef(env, targets[i]);
	}
	(*env)->DeleteLocalRef(env, name);
	(*env)->DeleteLocalRef(env, map);
	(*env)->DeleteLocalRef(env, mapClass);
	free(targets);
	free(copy);
}

JNIEXPORT void FN(executeConsoleCommand)(JNIEnv *env, jclass c, jstring command)
{
	const char *cmd = (*env)->GetStringUTFChars(env, command, NULL);
	pthread_mutex_lock(&lock);
	append("stub_console", cmd);
	append("stub_console", ";");
	pthread_mutex_unlock(&lock);
	if (strncmp(cmd, "notify ", 7) == 0)
		notify(env, cmd + 7);
	(*env)->ReleaseStringUTFChars(env, command, cmd);
}

JNIEXPORT void FN(setVariableValue)(JNIEnv *env, jclass c, jstring name, jstring value)
{
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	jset(env, n, value);
	(*env)->ReleaseStringUTFChars(env, name, n);
}

JNIEXPORT jstring FN(getVariableValue)(JNIEnv *env, jclass c, jstring name)
{
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	pthread_mutex_lock(&lock);
	char *value = strdup(get(n));
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, name, n);
	jstring result = (*env)->NewStringUTF(env, value);
	free(value);
	return result;
}

JNIEXPORT void FN(displayGameAlertCenterMessage)(JNIEnv *env, jclass c, jstring message)
{
	jset(env, "stub_alert", message);
	locked_count("stub_alerts");
}

JNIEXPORT void FN(registerReceiverForMessage)(JNIEnv *env, jclass c, jstring name, jobject receiver)
{
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	jobject ref = (*env)->NewGlobalRef(env, receiver);
	char counter[512];
	snprintf(counter, sizeof counter, "stub_receivers_%s", n);
	pthread_mutex_lock(&lock);
	receivers = realloc(receivers, (nreceivers + 1) * sizeof(Receiver));
	receivers[nreceivers].name = strdup(n);
	receivers[nreceivers++].ref = ref;
	count(counter);
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, name, n);
}

JNIEXPORT void FN(start)(JNIEnv *env, jclass c)
{
	locked_state("running", NULL);
}

JNIEXPORT void FN(pause)(JNIEnv *env, jclass c)
{
	locked_state("paused", "stub_pauses");
}

JNIEXPORT void FN(resume)(JNIEnv *env, jclass c)
{
	locked_state("running", "stub_resumes");
}

JNIEXPORT void FN(terminate)(JNIEnv *env, jclass c)
{
	pthread_mutex_lock(&lock);
	for (int i = 0; i < nvars; i++) {
		free(vars[i].name);
		free(vars[i].value);
	}
	for (int i = 0; i < nreceivers; i++) {
		free(receivers[i].name);
		(*env)->DeleteGlobalRef(env, receivers[i].ref);
	}
	nvars = nreceivers = initialised = 0;
	set("stub_state", "terminated");
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void FN(setWindowSettings)(JNIEnv *env, jclass c, jint w, jint h, jfloat ui, jint tex)
{
	char buf[32];
	snprintf(buf, sizeof buf, "%f", ui);
	char *comma = strchr(buf, ','); /* a locale's decimal comma */
	if (comma)
		*comma = '.';
	pthread_mutex_lock(&lock);
	setint("v_width", w);
	setint("v_height", h);
	set("r_uiScale", buf);
	setint("r_textureScale", tex);
	count("stub_windowSettings");
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void FN(setDisplaySize)(JNIEnv *env, jclass c, jint w, jint h)
{
	char buf[48];
	snprintf(buf, sizeof buf, "%d,%d", w, h);
	pthread_mutex_lock(&lock);
	set("stub_displaySize", buf);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void FN(toggleConsole)(JNIEnv *env, jclass c)
{
	locked_count("stub_consoleToggles");
}

JNIEXPORT void FN(init)(JNIEnv *env, jclass c, jstring path)
{
	jset(env, "stub_initPath", path);
	pthread_mutex_lock(&lock);
	initialised = 1;
	set("stub_state", "initialised");
	load_settings();
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void FN(draw)(JNIEnv *env, jclass c)
{
	locked_count("stub_draws");
}

JNIEXPORT void FN(mouseInput)(JNIEnv *env, jclass c, jfloat x, jfloat y, jboolean down, jboolean dt)
{
	char buf[96];
	snprintf(buf, sizeof buf, "%.1f,%.1f,%d,%d;", x, y, down ? 1 : 0, dt ? 1 : 0);
	pthread_mutex_lock(&lock);
	append("stub_mouse", buf);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void FN(keyboardInput)(JNIEnv *env, jclass c, jint code, jboolean down)
{
	char buf[32];
	snprintf(buf, sizeof buf, "%d:%d;", code, down ? 1 : 0);
	pthread_mutex_lock(&lock);
	append("stub_keys", buf);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean FN(isInitialized)(JNIEnv *env, jclass c)
{
	pthread_mutex_lock(&lock);
	jboolean result = initialised ? JNI_TRUE : JNI_FALSE;
	pthread_mutex_unlock(&lock);
	return result;
}
