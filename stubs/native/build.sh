#!/bin/sh
# Builds the stand-in libSockets.so (Sockets.c: one PC peer for NetWork) for this machine's
# architecture into the folder given as $1 (default: target/native).
set -e
out=${1:-target/native}
jdk=${JAVA_HOME:-}
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libSockets.so" "$(dirname "$0")/Sockets.c" -lpthread
