/*
 * Stand-in for libSockets, the native library behind com.nornenix.pp.network.NetWork, whose LAN
 * protocol and PC peer program can't be had. Built by build.sh into libSockets.so for this machine.
 *
 * It is not a network library: it plays one PC peer in the same process. Discovery (GetDevices
 * after StartDiscoverDevice) reports that PC; ConnectDevice answers event 2004 with its fields; a
 * sync request (2017) is answered with event 2018 telling, by md5, which files the PC lacks; a sent
 * file is copied into the PC's folder with progress (2104) and completion (2101) events. Events
 * reach Java through NetWork.OnNetWorkEvent(String) from a worker thread, as from the real one.
 *
 * The PC's folder: $PP_PC_PEER_DIR, else /tmp/pp-pc-peer. Its name is this host's name. The
 * phone's own identity (SetDeviceID .. SetUserName) is not needed by this peer; RecvFile,
 * SetSavePath, SetAutoRecv and Connect2Server (unused by the app) do nothing.
 */
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>

/* ---------------- MD5 (RFC 1321) ---------------- */

typedef struct { uint32_t s[4]; uint64_t n; unsigned char buf[64]; } md5_ctx;

static const uint32_t K[64] = {
	0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
	0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
	0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
	0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
	0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
	0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
	0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
	0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391 };
static const int R[16] = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };

static void md5_block(md5_ctx *c, const unsigned char *p)
{
	uint32_t m[16], a = c->s[0], b = c->s[1], cc = c->s[2], d = c->s[3];
	for (int i = 0; i < 16; i++)
		m[i] = p[i * 4] | p[i * 4 + 1] << 8 | p[i * 4 + 2] << 16 | (uint32_t) p[i * 4 + 3] << 24;
	for (int i = 0; i < 64; i++) {
		uint32_t f; int g;
		if (i < 16) { f = (b & cc) | (~b & d); g = i; }
		else if (i < 32) { f = (d & b) | (~d & cc); g = (5 * i + 1) % 16; }
		else if (i < 48) { f = b ^ cc ^ d; g = (3 * i + 5) % 16; }
		else { f = cc ^ (b | ~d); g = (7 * i) % 16; }
		uint32_t t = d, x = a + f + K[i] + m[g];
		int r = R[(i / 16) * 4 + i % 4];
		d = cc; cc = b; b = b + (x << r | x >> (32 - r)); a = t;
	}
	c->s[0] += a; c->s[1] += b; c->s[2] += cc; c->s[3] += d;
}

static void md5_init(md5_ctx *c)
{
	c->s[0] = 0x67452301; c->s[1] = 0xefcdab89; c->s[2] = 0x98badcfe; c->s[3] = 0x10325476; c->n = 0;
}

static void md5_update(md5_ctx *c, const unsigned char *p, size_t len)
{
	while (len--) {
		c->buf[c->n++ % 64] = *p++;
		if (c->n % 64 == 0) md5_block(c, c->buf);
	}
}

static void md5_hex(md5_ctx *c, char out[33])
{
	uint64_t bits = c->n * 8;
	unsigned char pad = 0x80, zero = 0, len[8];
	md5_update(c, &pad, 1);
	while (c->n % 64 != 56) md5_update(c, &zero, 1);
	for (int i = 0; i < 8; i++) len[i] = (unsigned char) (bits >> (8 * i));
	md5_update(c, len, 8);
	for (int i = 0; i < 16; i++) sprintf(out + i * 2, "%02x", (c->s[i / 4] >> (8 * (i % 4))) & 0xff);
}

static int file_md5(const char *path, char out[33])
{
	FILE *f = fopen(path, "rb");
	unsigned char buf[65536];
	size_t n;
	md5_ctx c;
	if (!f) return 0;
	md5_init(&c);
	while ((n = fread(buf, 1, sizeof buf, f)) > 0) md5_update(&c, buf, n);
	fclose(f);
	md5_hex(&c, out);
	return 1;
}

/* ---------------- JSON text ---------------- */

typedef struct { char *s; size_t len, cap; } sbuf;

static void sb_put(sbuf *b, const char *s, size_t n)
{
	if (b->len + n + 1 > b->cap) {
		b->cap = (b->len + n + 1) * 2;
		b->s = realloc(b->s, b->cap);
	}
	memcpy(b->s + b->len, s, n);
	b->len += n;
	b->s[b->len] = 0;
}

static void sb_str(sbuf *b, const char *s) { sb_put(b, s, strlen(s)); }

/* a JSON string value, quoted and escaped */
static void sb_json(sbuf *b, const char *s)
{
	char e[8];
	sb_put(b, "\"", 1);
	for (; *s; s++) {
		if (*s == '"' || *s == '\\') { e[0] = '\\'; e[1] = *s; sb_put(b, e, 2); }
		else if ((unsigned char) *s < 0x20) { snprintf(e, sizeof e, "\\u%04x", *s); sb_put(b, e, 6); }
		else sb_put(b, s, 1);
	}
	sb_put(b, "\"", 1);
}

/* end of the JSON string that starts at the quote p (just past its closing quote) */
static const char *str_end(const char *p)
{
	for (p++; *p && *p != '"'; p++)
		if (*p == '\\' && p[1]) p++;
	return *p ? p + 1 : p;
}

/* the raw (still escaped) text of the string value of key in the object [p, end) */
static int raw_value(const char *p, const char *end, const char *key, const char **v, size_t *vlen)
{
	size_t klen = strlen(key);
	while (p < end) {
		if (*p != '"') { p++; continue; }
		const char *q = str_end(p);
		int match = (size_t) (q - p) == klen + 2 && !strncmp(p + 1, key, klen);
		p = q;
		while (p < end && (*p == ' ' || *p == '\n' || *p == '\t' || *p == '\r')) p++;
		if (match && *p == ':') {
			for (p++; p < end && *p == ' '; p++);
			if (*p != '"') return 0;
			q = str_end(p);
			*v = p + 1;
			*vlen = q - p - 2;
			return 1;
		}
	}
	return 0;
}

/* ---------------- the PC peer ---------------- */

enum { JOB_CONNECT, JOB_SYNC, JOB_SEND };
typedef struct job { int kind; char *arg; struct job *next; } job;

static JavaVM *jvm;
static jobject network;             /* the NetWork instance given to Init */
static pthread_t worker;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static job *head, *tail;
static int running, discovered, connected;
static char pc_id[300], pc_name[256], pc_user[256], pc_dir[4096];

static char *dup_jstr(JNIEnv *env, jstring s)
{
	if (!s) return strdup("");
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	char *r = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static int is_pc(JNIEnv *env, jstring id)
{
	char *s = dup_jstr(env, id);
	int r = !strcmp(s, pc_id);
	free(s);
	return r;
}

static void enqueue(int kind, char *arg)
{
	job *j = calloc(1, sizeof *j);
	j->kind = kind; j->arg = arg;
	pthread_mutex_lock(&lock);
	if (tail) tail->next = j; else head = j;
	tail = j;
	pthread_cond_signal(&wake);
	pthread_mutex_unlock(&lock);
}

static void emit(JNIEnv *env, const char *json)
{
	jclass cls = (*env)->GetObjectClass(env, network);
	jmethodID m = (*env)->GetMethodID(env, cls, "OnNetWorkEvent", "(Ljava/lang/String;)V");
	jstring s = (*env)->NewStringUTF(env, json);
	(*env)->CallVoidMethod(env, network, m, s);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
	(*env)->DeleteLocalRef(env, s);
	(*env)->DeleteLocalRef(env, cls);
}

static void device_fields(sbuf *b)
{
	sb_str(b, "{\"deviceid\":"); sb_json(b, pc_id);
	sb_str(b, ",\"devicetype\":\"PC\",\"devicename\":"); sb_json(b, pc_name);
	sb_str(b, ",\"userid\":\"0\",\"username\":"); sb_json(b, pc_user);
	sb_str(b, "}");
}

static void do_connect(JNIEnv *env)
{
	sbuf b = { 0 };
	connected = 1;
	sb_str(&b, "{\"eventid\":2004,\"data\":");
	device_fields(&b);
	sb_str(&b, "}");
	emit(env, b.s);
	free(b.s);
}

/* req: {"files":[{"fileid":0,"filemd5":"..","filename":"..","filesize":1}, ...]} */
static void do_sync(JNIEnv *env, const char *req)
{
	char (*have)[33] = NULL, path[8192];
	int nhave = 0;
	DIR *d = opendir(pc_dir);
	struct dirent *e;
	struct stat st;
	while (d && (e = readdir(d))) {
		snprintf(path, sizeof path, "%s/%s", pc_dir, e->d_name);
		if (stat(path, &st) || !S_ISREG(st.st_mode)) continue;
		have = realloc(have, (nhave + 1) * sizeof *have);
		if (file_md5(path, have[nhave])) nhave++;
	}
	if (d) closedir(d);

	sbuf b = { 0 };
	sb_str(&b, "{\"eventid\":2018,\"deviceid\":");
	sb_json(&b, pc_id);
	sb_str(&b, ",\"files\":[");
	const char *p = strstr(req, "\"files\"");
	p = p ? strchr(p, '[') : NULL;
	int first = 1;
	while (p && (p = strchr(p, '{'))) {
		const char *end = p, *md5, *name;
		size_t md5len, namelen;
		while (*end && *end != '}') end = *end == '"' ? str_end(end) : end + 1;
		if (raw_value(p, end, "filemd5", &md5, &md5len) && raw_value(p, end, "filename", &name, &namelen)) {
			int lacks = 1;
			for (int i = 0; i < nhave && lacks; i++)
				if (md5len == 32 && !strncasecmp(have[i], md5, 32)) lacks = 0;
			sb_str(&b, first ? "{\"filename\":\"" : ",{\"filename\":\"");
			sb_put(&b, name, namelen);
			sb_str(&b, "\",\"filemd5\":\"");
			sb_put(&b, md5, md5len);
			sb_str(&b, lacks ? "\",\"sync\":\"1\"}" : "\",\"sync\":\"0\"}");
			first = 0;
		}
		p = end;
	}
	sb_str(&b, "]}");
	free(have);
	emit(env, b.s);
	free(b.s);
}

static void file_event(JNIEnv *env, const char *id, const char *name, long cur, long total)
{
	char n[64];
	sbuf b = { 0 };
	sb_str(&b, "{\"eventid\":\""); sb_str(&b, id);
	sb_str(&b, "\",\"data\":{\"filename\":"); sb_json(&b, name);
	if (total >= 0) {
		snprintf(n, sizeof n, "%ld", cur);
		sb_str(&b, ",\"cursize\":"); sb_json(&b, n);
		snprintf(n, sizeof n, "%ld", total);
		sb_str(&b, ",\"totalsize\":"); sb_json(&b, n);
	}
	sb_str(&b, "}}");
	emit(env, b.s);
	free(b.s);
}

static void do_send(JNIEnv *env, const char *src)
{
	const char *name = strrchr(src, '/') ? strrchr(src, '/') + 1 : src;
	char path[8192], buf[65536];
	struct stat st;
	size_t n;
	long cur = 0;
	FILE *in = fopen(src, "rb"), *out;
	if (!in) return;
	snprintf(path, sizeof path, "%s/%s", pc_dir, name);
	out = fopen(path, "wb");
	if (!out) { fclose(in); return; }
	fstat(fileno(in), &st);
	while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
		fwrite(buf, 1, n, out);
		cur += n;
		file_event(env, "2104", name, cur, st.st_size);
	}
	fclose(in);
	fclose(out);
	file_event(env, "2101", name, 0, -1);
}

static void *work(void *unused)
{
	JNIEnv *env;
	(*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
	pthread_mutex_lock(&lock);
	while (running) {
		job *j = head;
		if (!j) { pthread_cond_wait(&wake, &lock); continue; }
		head = j->next;
		if (!head) tail = NULL;
		pthread_mutex_unlock(&lock);
		if (j->kind == JOB_CONNECT) do_connect(env);
		else if (j->kind == JOB_SYNC) do_sync(env, j->arg);
		else do_send(env, j->arg);
		free(j->arg); free(j);
		pthread_mutex_lock(&lock);
	}
	pthread_mutex_unlock(&lock);
	(*jvm)->DetachCurrentThread(jvm);
	return unused;
}

static void make_dirs(char *dir)
{
	for (char *p = dir + 1; *p; p++)
		if (*p == '/') { *p = 0; mkdir(dir, 0755); *p = '/'; }
	mkdir(dir, 0755);
}

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_nornenix_pp_network_NetWork_##name

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	jvm = vm;
	return JNI_VERSION_1_6;
}

NATIVE(void, Init)(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	if (network) (*env)->DeleteGlobalRef(env, network);
	network = (*env)->NewGlobalRef(env, self);
	if (!running) {
		const char *dir = getenv("PP_PC_PEER_DIR"), *user = getenv("USER");
		snprintf(pc_dir, sizeof pc_dir, "%s", dir && *dir ? dir : "/tmp/pp-pc-peer");
		make_dirs(pc_dir);
		if (gethostname(pc_name, sizeof pc_name - 1)) strcpy(pc_name, "PC");
		snprintf(pc_id, sizeof pc_id, "pc-%s", pc_name);
		snprintf(pc_user, sizeof pc_user, "%s", user && *user ? user : pc_name);
		running = 1;
		pthread_create(&worker, NULL, work, NULL);
	}
	pthread_mutex_unlock(&lock);
}

NATIVE(void, Free)(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	int was = running;
	running = discovered = connected = 0;
	pthread_cond_signal(&wake);
	pthread_mutex_unlock(&lock);
	if (was) pthread_join(worker, NULL);
	while (head) { job *j = head; head = j->next; free(j->arg); free(j); }
	tail = NULL;
	if (network) { (*env)->DeleteGlobalRef(env, network); network = NULL; }
}

NATIVE(void, StartDiscoverDevice)(JNIEnv *env, jobject self) { if (running) discovered = 1; }

NATIVE(void, StopDiscoverDevice)(JNIEnv *env, jobject self) { }

NATIVE(jstring, GetDevices)(JNIEnv *env, jobject self)
{
	sbuf b = { 0 };
	sb_str(&b, "{\"devices\":[");
	if (discovered) device_fields(&b);
	sb_str(&b, "]}");
	jstring r = (*env)->NewStringUTF(env, b.s);
	free(b.s);
	return r;
}

NATIVE(void, ConnectDevice)(JNIEnv *env, jobject self, jstring id)
{
	if (running && is_pc(env, id)) enqueue(JOB_CONNECT, NULL);
}

NATIVE(jboolean, DisConnectDevice)(JNIEnv *env, jobject self, jstring id)
{
	if (!connected || !is_pc(env, id)) return JNI_FALSE;
	connected = 0;
	return JNI_TRUE;
}

NATIVE(jboolean, SyncFileReq)(JNIEnv *env, jobject self, jstring id, jstring json)
{
	if (!connected || !is_pc(env, id)) return JNI_FALSE;
	enqueue(JOB_SYNC, dup_jstr(env, json));
	return JNI_TRUE;
}

/* the third argument carries the photo's properties, which the PC's copy does not keep */
NATIVE(void, SendFile)(JNIEnv *env, jobject self, jstring id, jstring path, jstring properties)
{
	if (connected && is_pc(env, id)) enqueue(JOB_SEND, dup_jstr(env, path));
}

NATIVE(void, SetAutoRecv)(JNIEnv *env, jobject self, jboolean autoRecv) { }
NATIVE(void, SetDeviceID)(JNIEnv *env, jobject self, jstring s) { }
NATIVE(void, SetDeviceName)(JNIEnv *env, jobject self, jstring s) { }
NATIVE(void, SetDeviceType)(JNIEnv *env, jobject self, jstring s) { }
NATIVE(void, SetUserId)(JNIEnv *env, jobject self, jstring s) { }
NATIVE(void, SetUserName)(JNIEnv *env, jobject self, jstring s) { }
NATIVE(void, RecvFile)(JNIEnv *env, jobject self, jstring id, jstring path) { }
NATIVE(void, SetSavePath)(JNIEnv *env, jobject self, jstring path) { }
NATIVE(void, Connect2Server)(JNIEnv *env, jobject self, jstring ip, jint port) { }
