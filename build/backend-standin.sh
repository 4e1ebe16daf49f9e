#!/bin/sh
# Starts the backend stand-in (stubs/standin/BackendServer.java) on 127.0.0.1:<port>, port from
# the first argument (default 18080); it runs until stopped (Ctrl-C). The server is compiled on
# its own (it needs only Gson, from ~/.m2 where the build put it), so it runs without the app build.
set -e
cd "$(dirname "$0")/.."
M2="${M2_REPO:-$HOME/.m2/repository}"
CP="$M2/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar:$M2/com/google/errorprone/error_prone_annotations/2.27.0/error_prone_annotations-2.27.0.jar"
mkdir -p target/standin
javac -d target/standin -cp "$CP" stubs/standin/BackendServer.java
exec java -cp "target/standin:$CP" standin.BackendServer "$@"
